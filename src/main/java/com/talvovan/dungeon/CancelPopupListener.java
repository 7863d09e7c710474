/*
 * Click handler that closes the PopupWindow it was built with and does nothing else.
 */
package com.talvovan.dungeon;

import android.view.View;
import android.widget.PopupWindow;

class CancelPopupListener implements View.OnClickListener {
	final DungeonView2 menu;

	CancelPopupListener(DungeonView2 menu, PopupWindow p) {
		this.menu = menu;
		popup = p;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
