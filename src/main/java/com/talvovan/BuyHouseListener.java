/*
 * Handles the buy-house button. It reads the current country's home value from the database.
 * Unless that value is 1, it asks the player to confirm the purchase with a popup that states the
 * cost. When the value is 1, it calls showMail instead.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

/** 购置房屋的动作 */
class BuyHouseListener implements View.OnClickListener{
    
    final GameMainView mainView;
    
    BuyHouseListener(GameMainView gametestview){
        mainView = gametestview;
    }
    
    @Override
    public void onClick(View v) {
        if(mainView.dbHelper.queryInt("select home from country where en_name='" + GameState.currentCountry + "'") != 1){
            // 买住宅
            mainView.showConfirmPopup("你要购买住宅吗？\n需要50声望和3000万银。", 
                    GameState.getText(-1), GameState.getText(-2), new AlertDialog.Builder(mainView.context));
        }
        else{
            mainView.showMail();
        }
    }
}
