/*
 * Confirm handler for a GameView popup: dismisses the popup before calling endGame on the owner,
 * so the popup is gone when the game ends.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmPopupListener implements View.OnClickListener {
	final GameView owner;
	private final PopupWindow popup;

	ConfirmPopupListener(GameView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
		owner.endGame();
	}
}
