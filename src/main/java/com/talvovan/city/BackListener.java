/*
 * Back button handler for WeddingView: sets the shared main-menu refresh flag, then clears every
 * child of the wedding view.
 */
package com.talvovan.city;

import android.view.View;

import com.talvovan.common.GameState;

class BackListener implements View.OnClickListener {
	final WeddingView owner;

	BackListener(WeddingView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		GameState.refreshMainMenu = true;
		owner.removeAllViews();
	}
}
