/*
 * Forwards a tap on the first choice to DatingGameView.chooseCard with index 0.
 */
package com.talvovan.gallery;

import android.view.View;

class Option0ClickListener implements View.OnClickListener {
	final DatingGameView game;

	Option0ClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.chooseCard(0);
	}
}
