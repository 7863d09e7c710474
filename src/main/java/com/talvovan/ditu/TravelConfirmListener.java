/*
 * Starts a trip when the travel popup's confirm button is clicked. It records the destination in
 * the shared game state and arms the owner so MarkerMoveTask begins moving the marker.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class TravelConfirmListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final PopupWindow popupWindow;
	private final int countryIndex;
	private final String countryName;
	private final String countryCode;

	TravelConfirmListener(CountryMapView owner, PopupWindow popupWindow,
			int countryIndex, String countryName, String countryCode) {
		this.owner = owner;
		this.popupWindow = popupWindow;
		this.countryIndex = countryIndex;
		this.countryName = countryName;
		this.countryCode = countryCode;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		owner.targetIndex = countryIndex;
		// step must restart at 0 because the move task measures both arrival and offsets from it.
		owner.step = 0;
		GameState.selectedName = countryName;
		GameState.currentCountry = countryCode;
		GameState.selectedCountry = owner.targetIndex;

		owner.moving = true;
		// Both flags must be cleared here; if they stayed true from the previous trip, the move
		// task would declare arrival on its first tick.
		owner.reachedX = false;
		owner.reachedY = false;
	}
}
