/*
 * Closes the popup, then has the main view show its info panel; the dismissal always comes before
 * the panel is shown.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 第3个动作 */
class PopupThirdActionListener implements View.OnClickListener{
    
    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupThirdActionListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }
    
    @Override
    public void onClick(View v) {
        popup.dismiss();
        
        mainView.showInfoPanel();
    }
}
