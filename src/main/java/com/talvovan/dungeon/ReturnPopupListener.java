/*
 * Closes its popup first, then calls handleTaskStatus on the DungeonView2 board it was built with.
 */
package com.talvovan.dungeon;

import android.view.View;
import android.widget.PopupWindow;

class ReturnPopupListener implements View.OnClickListener {
	final DungeonView2 menu;

	ReturnPopupListener(DungeonView2 menu, PopupWindow p) {
		this.menu = menu;
		popup = p;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
		menu.handleTaskStatus();
	}
}
