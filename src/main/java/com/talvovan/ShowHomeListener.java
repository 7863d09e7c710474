/*
 * Forwards the click to the main view's showHome method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示住宅的动作 */
class ShowHomeListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowHomeListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showHome();
    }
}
