/*
 * Click handler that only closes the popup it was given.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class ShopDismissListener implements android.view.View.OnClickListener {
    final ItemUpgradeList owner;
	private final PopupWindow popup;

	ShopDismissListener(ItemUpgradeList owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
