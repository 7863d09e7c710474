/*
 * Back button handler: sets GameState.showInlayMenu and removes every child from the gem view,
 * which stays empty until show runs again.
 */
package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class UpgradeBackListener implements android.view.View.OnClickListener {
    final GemUpgradeView owner;

    UpgradeBackListener(GemUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GameState.showInlayMenu = true;
        owner.removeAllViews();
    }
}
