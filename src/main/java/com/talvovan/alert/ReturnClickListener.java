package com.talvovan.alert;

import android.view.View;

import com.talvovan.common.GameState;

class ReturnClickListener implements View.OnClickListener {

	final CharacterPanel parent;

	ReturnClickListener(CharacterPanel parent) {
		this.parent = parent;
	}

	/**
	 * Ignored while GameState.locked is set. Otherwise it signals the return through a shared flag
	 * and clears the panel.
	 */
	public void onClick(View v) {
		if (!GameState.locked) {
			GameState.returnPressed = true;
			parent.removeAllViews();
		}
	}
}
