/*
 * Close handler for the battle popup: it dismisses the popup, then reloads the CityView so the
 * lord item is rebuilt from current data.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class RefreshDialogListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	RefreshDialogListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.loadCities();
	}
}
