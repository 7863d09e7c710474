/*
 * Handles the middle button of the ambush choice popup: it closes the popup, then lets the owner
 * roll its 20% escape chance.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class FleeListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final PopupWindow popupWindow;

	FleeListener(CountryMapView owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		owner.tryEscape();
	}
}
