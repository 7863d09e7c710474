/*
 * Clicks close the given popup window first and only then end the battle through the battle view's
 * endBattle.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissAndApplyListener implements View.OnClickListener {
	final BattleView battle;
	private final PopupWindow window;
	DismissAndApplyListener(final BattleView battle,final PopupWindow window) {this.battle=battle;this.window = window;}

	public void onClick(final View v) {
		window.dismiss();
		battle.endBattle();
	}
}
