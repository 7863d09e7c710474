/*
 * Opens the reward popup with a prompt to go to the world map, noting that returning to the city
 * starts the next turn, along with two button texts.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

/** 进世界地图 */
class WorldMapPromptListener implements View.OnClickListener{

    final GameMainView mainView;
    
    WorldMapPromptListener(GameMainView gametestview){
        mainView = gametestview;
    }
    
    @Override
    public void onClick(View v) {
        mainView.showRewardPopup("你要去世界地图吗？\n返回城市会自动进下一回合。", GameState.getText(-1), GameState.getText(-2), new AlertDialog.Builder(mainView.context));
    }
}
