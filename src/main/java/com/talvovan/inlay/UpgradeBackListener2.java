package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class UpgradeBackListener2 implements View.OnClickListener {
	final UpgradeView owner;

	UpgradeBackListener2(UpgradeView owner) {
		this.owner = owner;
	}

	/**
	 * Sets the flag that makes MainPanel rebuild its menu instead of switching screens here, then
	 * empties this view.
	 */
	public void onClick(View v) {

		GameState.showInlayMenu = true;

		owner.removeAllViews();
	}
}
