/*
 * Forwards the click to the main view's showTraining method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示训练的动作 */
class ShowTrainingListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowTrainingListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showTraining();
    }
}
