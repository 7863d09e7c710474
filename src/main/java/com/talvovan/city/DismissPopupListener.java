/*
 * Right button of WeddingView's choice popup (wired in showChoicePopup); closes only that popup
 * and starts no other action.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
	final WeddingView owner;
	private final PopupWindow popup;

	DismissPopupListener(WeddingView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
	}
}
