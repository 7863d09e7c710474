/*
 * Closes the popup, then sets GameState.battleTarget to -2 and calls the owner's showBattle.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class CancelClickListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final PopupWindow popup;

	CancelClickListener(EuropeMapView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
        // Assigned before showBattle is called, so the new value is already in place when that
        // call runs.
        GameState.battleTarget = -2;
		owner.showBattle();
	}
}
