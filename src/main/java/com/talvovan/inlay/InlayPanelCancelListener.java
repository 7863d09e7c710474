/*
 * Dismisses a ShopListView popup and takes no further action.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class InlayPanelCancelListener implements View.OnClickListener {
	final ShopListView owner;
	private final PopupWindow popup;
	InlayPanelCancelListener(ShopListView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	public void onClick(View v) {
		popup.dismiss();
	}
}
