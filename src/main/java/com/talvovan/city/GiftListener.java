/*
 * Middle button of WeddingView's choice popup: dismisses the popup, then calls gift, which checks
 * reputation before opening the child dialog.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class GiftListener implements View.OnClickListener {
	final WeddingView owner;
	private final PopupWindow popup;

	GiftListener(WeddingView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
		owner.gift();
	}
}
