/*
 * Handles the verify button. It checks the entered serial's format and asks the server through
 * checkOnlineAuth. It then stores a code derived from the input in the game database and re-runs
 * the registration check to decide success.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.talvovan.common.GameState;

/** 认证序列号的动作 */
class VerifySerialClickListener implements View.OnClickListener{
    
    final SerialVerifyView serialView;
    
    VerifySerialClickListener(SerialVerifyView serialverifyview){
        serialView = serialverifyview;
    }
    
    @Override
    public void onClick(View arg) {
        SQLiteDatabase mem_dbP;
        // The length test uses the untrimmed text, so surrounding spaces count toward the 8:
        // "1234567 " passes it although only seven digits remain after trimming.
        try{
            // 认证序列号
            if(GameState.isNumeric(serialView.serialInput.getText().toString().trim()) && serialView.serialInput.getText().toString().length() >= 8){
                // 联网认证
                if(serialView.checkOnlineAuth()){
                    mem_dbP = serialView.dbHelper.openDatabase();
                    // Adds twice the base code to the typed number: with base 1000 and input
                    // 12345678, the stored code is 12347678. Input above Integer.MAX_VALUE makes
                    // parseInt throw; the empty catch absorbs that, so no message appears.
                    int serialcode = GameState.getBaseCode() * 2 + Integer.parseInt(serialView.serialInput.getText().toString().trim());
                    
                    // 写入序列号
                    String sellcodeUpdate = GameState.getText(29) + "'" + serialcode + "'";
                    // Text 29 is used as the start of an SQL statement and completed with the
                    // quoted code.
                    mem_dbP.execSQL(sellcodeUpdate);
                    
                    mem_dbP.close();
                    
                    // Success clears the screen the same way the return button does, setting
                    // needsRefresh before removing the views.
                    if(GameState.checkRegistration(10).equals("ok")){
                        GameState.showMessage("认证通过", GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
                        GameState.needsRefresh = true;
                        serialView.removeAllViews();
                    }
                    else{
                        GameState.showMessage("认证失败", GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
                    }
                }
                else{
                    GameState.showMessage("网络认证失败！\n请确认你已经联网。\n可以访问www.game.example", GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
                }
            }
            else{
                GameState.showMessage("序列号格式不对", GameState.getText(-1), new AlertDialog.Builder(serialView.context), serialView.context);
            }
        }
        catch(Exception ex){
        }
    }
}
