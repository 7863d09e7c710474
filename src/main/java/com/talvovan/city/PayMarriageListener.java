/*
 * Left button of WeddingView's choice popup: closes the popup, then runs payForMarriage with its
 * city-lord and money checks.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class PayMarriageListener implements View.OnClickListener {
	final WeddingView owner;
	private final PopupWindow popup;

	PayMarriageListener(WeddingView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
		owner.payForMarriage();
	}
}
