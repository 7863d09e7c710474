/*
 * Handles the middle button of a country's travel popup. It closes the popup, sets the shared
 * stage to 2 and broadcasts the "back_t3" action through the owner's context, so a receiver can
 * switch screens.
 */
package com.talvovan.ditu;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class BackToMenuListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final PopupWindow popupWindow;

	BackToMenuListener(CountryMapView owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
		// CountryMapView.backToMenu sends the same broadcast with stage 0, so the receiver can
		// tell a cancelled trip from a finished one by the stage value.
		GameState.stage = 2;
		Intent intent = new Intent();
		intent.setAction("back_t3");
		owner.context.sendBroadcast(intent);
	}
}
