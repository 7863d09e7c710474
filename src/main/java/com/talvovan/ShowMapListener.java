/*
 * Forwards the click to the main view's showMap method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示地图的动作 */
class ShowMapListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowMapListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showMap();
    }
}
