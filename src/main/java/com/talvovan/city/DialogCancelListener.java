/*
 * Cancel handler for the three-button city popup: it only dismisses the popup, and the CityView
 * and database stay unchanged.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class DialogCancelListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	DialogCancelListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
