/*
 * Back button handler: sets the shared GameState.returnToHome flag, then removes every child view
 * from the host MainMenuView.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

// 返回
class BackButtonClickListener implements View.OnClickListener {
    final MainMenuView host;

    BackButtonClickListener(
            MainMenuView p1) {
        this.host = p1;
    }

    @Override
    public void onClick(View v) {
        GameState.returnToHome = true;
        this.host.removeAllViews();
    }
}
