/*
 * Confirms an inlay from the popup: dismisses the popup first, then calls the owning list's
 * finishInlay to write the change.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class InlayConfirmListener implements View.OnClickListener {	
	final InlayListView owner;
	private final PopupWindow popup;
	InlayConfirmListener(InlayListView owner,PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
		owner.finishInlay();
	}

}
