/*
 * Click handler that switches GameView's music through toggleMusic.
 */
package com.talvovan.city;

import android.view.View;

class ResetListener implements View.OnClickListener {
	final GameView owner;

	ResetListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.toggleMusic();
	}
}
