/*
 * Handles the left button of the ambush choice popup. It closes the popup, sets the shared battle
 * target to -2 and opens the battle popup through the owner's showTravelOptions.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class ConfirmFleeListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final PopupWindow popupWindow;

	ConfirmFleeListener(CountryMapView owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		GameState.battleTarget = -2;
		owner.showTravelOptions();
	}
}
