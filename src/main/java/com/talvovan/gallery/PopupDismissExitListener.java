/*
 * Confirm handler for the exit popup: it closes the popup first, then ends the game through
 * DatingGameView.endGame.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissExitListener implements View.OnClickListener {
	final DatingGameView game;

	PopupDismissExitListener(DatingGameView game, PopupWindow popup) {
		this.game = game;
		this.popup = popup;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
		game.endGame();
	}

}
