/*
 * Clicks dismiss the popup window given to the constructor and make no other change to the battle
 * view.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener2 implements View.OnClickListener {
	final BattleView battle;
	private final PopupWindow window;

	DismissPopupListener2(final BattleView battle,final PopupWindow window) {
		this.battle=battle;
		this.window = window;
	}

	public void onClick(final View v) {
		window.dismiss();
	}
}
