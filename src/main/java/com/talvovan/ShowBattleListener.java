/*
 * Forwards the click to the main view's showBattle method, keeping no state of its own.
 */
package com.talvovan;

import android.view.View;

/** 显示战斗的动作 */
class ShowBattleListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    ShowBattleListener(GameMainView gametestview){
        mainView = gametestview;
    }

    @Override
    public void onClick(View v) {
        mainView.showBattle();
    }
}
