/*
 * Shows the tablet id, unless a 15-character subscriber id exists; in that case it tells the user
 * to use the phone id instead.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

/** 平板id显示 */
class PadIdClickListener implements View.OnClickListener{
    
    final SerialVerifyView serialView;
    
    PadIdClickListener(SerialVerifyView serialverifyview){
        serialView = serialverifyview;
    }
    
    @Override
    public void onClick(View v) {
        // 有手机串号时提示使用手机id，否则显示平板id
        if(GameState.subscriberId != null && GameState.subscriberId.length() == 15){
            GameState.showMessage("请使用手机id。", GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
        }
        else{
            // A null subscriber id also reaches this branch, which shows text 265 followed by
            // fallbackId.
            GameState.showMessage(GameState.getText(265) + GameState.fallbackId, GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
        }
    }
}
