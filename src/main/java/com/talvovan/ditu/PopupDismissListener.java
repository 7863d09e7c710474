/*
 * Click handler that closes its popup and then calls the owner's tryEscape.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final PopupWindow popup;

	PopupDismissListener(EuropeMapView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.tryEscape();
	}
}
