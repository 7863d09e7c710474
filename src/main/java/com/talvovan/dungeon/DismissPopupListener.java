/*
 * Click handler that closes the PopupWindow passed at construction and does nothing else.
 */
package com.talvovan.dungeon;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
	final DungeonView dungeon;

	DismissPopupListener(DungeonView dungeon, PopupWindow p) {
		this.dungeon = dungeon;
		popup = p;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
