/*
 * Confirm-button handler that closes its popup first, then calls completeRescue on the dungeon
 * view, so the dialog is gone before the board replaces the entry screen.
 */
package com.talvovan.dungeon;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmPopupListener implements View.OnClickListener {
	final DungeonView dungeon;

	ConfirmPopupListener(DungeonView dungeon, PopupWindow p) {
		this.dungeon = dungeon;
		popup = p;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
		dungeon.completeRescue();
	}
}
