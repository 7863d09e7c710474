/*
 * Shows the phone subscriber id in a message when the id is numeric and exactly 15 characters
 * long. It shows text 266 when anything on that path throws.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

/** 手机ID的点击 */
class PhoneIdClickListener implements View.OnClickListener{

    final SerialVerifyView serialView;
    
    PhoneIdClickListener(SerialVerifyView serialverifyview){
        serialView = serialverifyview;
    }
    
    @Override
    public void onClick(View v) {
        // 手机串号
        try{
            // An id that fails either test without throwing shows no message at all.
            if(GameState.isNumeric(GameState.subscriberId) && GameState.subscriberId.length() == 15){
                // 串号
                long imsiLong = Long.parseLong(GameState.subscriberId);
                
                // Parsing to long drops leading zeros, so an id such as 012345678901234 is shown
                // as 12345678901234.
                String value = GameState.getText(264) + imsiLong;
                GameState.showMessage(value, GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
            }
        }
        catch(Exception ex){
            GameState.showMessage(GameState.getText(266), GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
        }
    }
}
