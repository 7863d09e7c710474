/*
 * Closes its popup, sets the shared GameState.needsRefresh flag for other code to act on, and
 * removes every child from the board view.
 */
package com.talvovan.dungeon;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class DismissClearListener implements View.OnClickListener {
	final DungeonView2 menu;

	DismissClearListener(DungeonView2 menu, PopupWindow p) {
		this.menu = menu;
		popup = p;
	}

	private final PopupWindow popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
		GameState.needsRefresh = true;
		menu.removeAllViews();
	}
}
