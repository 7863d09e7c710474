/*
 * Middle-button handler of the two-button city popup: it only dismisses the popup and leaves all
 * game state unchanged.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class UpgradeDialogDismissListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	UpgradeDialogDismissListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
