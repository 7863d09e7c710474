/*
 * Forwards the click to the main view's showShop method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示商店的动作 */
class ShowShopListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowShopListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showShop();
    }
}
