/*
 * Closes the popup, then has the main view show the world map; the dismissal always comes before
 * the view change.
 */
package com.talvovan;

import android.view.View;
import android.widget.PopupWindow;

/** 第2个动作 */
class PopupSecondActionListener implements View.OnClickListener{

    final GameMainView mainView;
    private final PopupWindow popup;
    
    PopupSecondActionListener(GameMainView gametestview, PopupWindow window){
        mainView = gametestview;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // 进入世界地图
        mainView.showWorldMap();
    }
}
