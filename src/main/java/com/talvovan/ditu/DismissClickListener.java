/*
 * Click handler that only closes the popup it was given and does nothing else.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final PopupWindow popup;

	DismissClickListener(EuropeMapView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
