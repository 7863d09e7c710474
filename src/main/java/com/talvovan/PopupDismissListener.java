/*
 * Dismisses only the popup window passed in at construction; the main view and shared game state
 * are left as they were.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 弹出菜单的返回 */
class PopupDismissListener implements View.OnClickListener{

    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupDismissListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
