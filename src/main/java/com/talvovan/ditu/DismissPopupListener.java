/*
 * Close-button handler for the battle popup that showTravelOptions opens; dismissing that popup is
 * all it does.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final PopupWindow popupWindow;

	DismissPopupListener(CountryMapView owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
