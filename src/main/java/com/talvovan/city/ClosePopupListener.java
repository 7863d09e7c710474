/*
 * Click handler that dismisses the popup it was built with and does nothing else, leaving its
 * GameView owner untouched.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class ClosePopupListener implements View.OnClickListener {
	final GameView owner;
	private final PopupWindow popup;

	ClosePopupListener(GameView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
	}
}
