/*
 * Left-button handler of the three-button city popup: it dismisses the popup before running
 * CityView.upgradeLevel, so the popup is gone before the upgrade's checks and alerts run.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class UpgradeDialogButtonListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	UpgradeDialogButtonListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.upgradeLevel();
	}

}
