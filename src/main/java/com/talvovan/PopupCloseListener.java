/*
 * Dismisses the popup, sets the shared returnToTitle flag, then removes every child from the main
 * view, so the current screen is emptied.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

/** 关闭动作 */
class PopupCloseListener implements View.OnClickListener{

    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupCloseListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        
        GameState.returnToTitle = true;
        mainView.removeAllViews();
    }
}
