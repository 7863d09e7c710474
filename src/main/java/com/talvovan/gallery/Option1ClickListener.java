/*
 * Forwards a tap on the second choice to DatingGameView.chooseCard with index 1.
 */
package com.talvovan.gallery;

import android.view.View;

class Option1ClickListener implements View.OnClickListener {
	final DatingGameView game;

	Option1ClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.chooseCard(1);

	}
}
