/*
 * Click handler that closes its popup, sets GameState.battleTarget to -2 and then calls the
 * owner's showTravelPopup, so the new value is set before that call.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class T3CancelClickListener implements android.view.View.OnClickListener {
    final T3_view owner;
	private final PopupWindow popup;

	T3CancelClickListener(T3_view owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
        GameState.battleTarget = -2;
		owner.showTravelPopup();
	}
}
