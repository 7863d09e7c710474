/*
 * Click handler that sets GameState.needsRefresh and then removes every child view from the home
 * panel.
 */
package com.talvovan.gallery;

import android.view.View;

import com.talvovan.common.GameState;

class ClearPanelListener implements View.OnClickListener {
	final HomeLayout panel;

	ClearPanelListener(HomeLayout panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		GameState.needsRefresh=true;
		panel.removeAllViews();
	}
}
