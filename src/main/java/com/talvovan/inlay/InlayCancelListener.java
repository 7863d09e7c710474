/*
 * Closes the confirmation popup from InlayListView.showConfirmDialog without inlaying anything.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class InlayCancelListener implements View.OnClickListener {	
	final InlayListView owner;
	private final PopupWindow popup;
	InlayCancelListener(InlayListView owner ,PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.dismiss();
	}
}
