/*
 * Dismisses the popup and then calls refresh on the main view; the popup is always closed before
 * the refresh runs.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 第4个动作 */
class PopupFourthActionListener implements View.OnClickListener{
    
    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupFourthActionListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
        
        mainView.refresh();
    }
}
