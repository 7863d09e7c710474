/*
 * Forwards a tap on the fourth choice to DatingGameView.chooseCard with index 3.
 */
package com.talvovan.gallery;

import android.view.View;

class Option3ClickListener implements View.OnClickListener {
	final DatingGameView game;

	Option3ClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.chooseCard(3);

	}
}
