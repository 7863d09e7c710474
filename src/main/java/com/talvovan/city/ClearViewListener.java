/*
 * Click handler that flags the game state for a refresh and then removes every child view from its
 * MainView.
 */
package com.talvovan.city;

import android.view.View;

import com.talvovan.common.GameState;

class ClearViewListener implements View.OnClickListener {
	final MainView target;

	ClearViewListener(MainView target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		GameState.needsRefresh = true;
		target.removeAllViews();
	}
}
