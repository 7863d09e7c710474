/*
 * Forwards the swap button's tap to DatingGameView.swapCards and keeps no state of its own.
 */
package com.talvovan.gallery;

import android.view.View;

class SwapCardsClickListener implements View.OnClickListener {
	final DatingGameView game;

	SwapCardsClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.swapCards();

	}
}
