/*
 * Sets the shared return-to-home flag and removes every child view from the owning wife layout.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

class ResetClickListener implements View.OnClickListener {
    final WifeLayout wifeLayout;

    ResetClickListener(WifeLayout wifeLayout) {
        this.wifeLayout = wifeLayout;
    }

    public void onClick(View v) {
    	GameState.returnToHome = true;
    	wifeLayout.removeAllViews();
	}
}
