/*
 * Confirm handler for a ShopListView popup: it closes the popup and then calls the owner's
 * upgradeItem.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class InlayPanelConfirmListener implements View.OnClickListener {
	final ShopListView owner;
	private final PopupWindow popup;
	InlayPanelConfirmListener(ShopListView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	public void onClick(View v) {
		popup.dismiss();
		owner.upgradeItem();
	}
}
