package com.talvovan.ditu;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

/**
 * Closes the popup, sets stage 2 and broadcasts the "back_t2" action through the owner's
 * context.
 */
class BackBroadcastClickListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final PopupWindow popup;

	BackBroadcastClickListener(EuropeMapView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
        GameState.stage = 2;
        Intent intent = new Intent();
        intent.setAction("back_t2");
        owner.context.sendBroadcast(intent);
	}
}
