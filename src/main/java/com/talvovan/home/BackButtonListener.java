/*
 * On click, sets GameState.listDirty and then removes every child of the owning HomeActionLayout,
 * leaving it empty.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

class BackButtonListener implements View.OnClickListener {
	final HomeActionLayout owner;

	BackButtonListener(HomeActionLayout home) {
		owner = home;
	}

	public void onClick(View v) {
		GameState.listDirty = true;
		owner.removeAllViews();
	}
}
