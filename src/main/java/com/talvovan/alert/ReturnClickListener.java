package com.talvovan.alert;

import android.view.View;

import com.talvovan.common.GameState;

class ReturnClickListener implements View.OnClickListener {

	final CharacterPanel parent;

	ReturnClickListener(CharacterPanel parent) {
		this.parent = parent;
	}

	/**
	 * Ignored while GameState.locked is set. Otherwise it clears the panel and asks the city screen
	 * (GameMainView reads needsRefresh) to rebuild itself on its next layout.
	 */
	public void onClick(View v) {
		if (!GameState.locked) {
			GameState.needsRefresh = true;
			parent.removeAllViews();
		}
	}
}
