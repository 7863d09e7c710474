/*
 * Dismisses the popup first, then calls buyCountry on the main view, so the popup is always closed
 * before that action runs.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 第一个动作 */
class PopupFirstActionListener implements View.OnClickListener{
    
    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupFirstActionListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        mainView.buyCountry();
    }
}
