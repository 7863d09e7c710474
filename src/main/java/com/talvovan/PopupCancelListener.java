/*
 * Only dismisses the popup window given at construction, leaving game state and the main view
 * unchanged.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 取消的动作 */
class PopupCancelListener implements View.OnClickListener{

    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupCancelListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
