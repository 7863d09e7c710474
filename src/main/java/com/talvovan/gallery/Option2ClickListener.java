/*
 * Forwards a tap on the third choice to DatingGameView.chooseCard with index 2.
 */
package com.talvovan.gallery;

import android.view.View;

class Option2ClickListener implements View.OnClickListener {
	final DatingGameView game;

	Option2ClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.chooseCard(2);

	}
}
