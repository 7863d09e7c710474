/*
 * Forwards the music button's tap to DatingGameView.toggleMusic and keeps no state of its own.
 */
package com.talvovan.gallery;

import android.view.View;

class ToggleMusicClickListener implements View.OnClickListener {
	final DatingGameView game;

	ToggleMusicClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.toggleMusic();

	}
}
