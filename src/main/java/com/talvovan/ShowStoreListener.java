/*
 * Forwards the click to the main view's showStore method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示仓库的动作 */
class ShowStoreListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowStoreListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showStore();
    }
}
