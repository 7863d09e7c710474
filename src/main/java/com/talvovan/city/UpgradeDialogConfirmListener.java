/*
 * Upgrade handler for the two-button city popup: like the three-button variant, it dismisses the
 * popup and then runs CityView.upgradeLevel.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class UpgradeDialogConfirmListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	UpgradeDialogConfirmListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.upgradeLevel();
	}
}
