/*
 * Closes the activity's popup and clears GameState.menuOpen, so the shared flag no longer reports
 * an open menu after the click.
 */
package com.talvovan;

import android.view.View;

import com.talvovan.common.GameState;

/** 关闭弹出窗口 */
class DismissFlagListener implements View.OnClickListener{

    final TalvovanActivity activity;
    
    DismissFlagListener(TalvovanActivity hlmengactivity){
        activity = hlmengactivity;
    }

    @Override
    public void onClick(View v) {
        activity.appPopup.dismiss();
        GameState.menuOpen = false;
    }
}
