/*
 * Cancel handler that closes the popup it was given and changes nothing else in the game.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	final DatingGameView game;
	PopupDismissListener(DatingGameView game, PopupWindow popup) {
		this.game = game;
		this.popup = popup;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
