/*
 * Dismisses the popup and has systemSetupView restore its backup, then sets returnToTitle and
 * empties the main view. The restore runs first, so it finishes before the screen is torn down.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

/** 确定返回标题的按钮 */
class PopupConfirmExitListener implements View.OnClickListener{
    
    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupConfirmExitListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
        
        mainView.systemSetupView.restoreFromBackup();
        GameState.returnToTitle = true;
        mainView.removeAllViews();
    }
}
