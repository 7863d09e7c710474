/*
 * Clicks call swapCards on the battle view passed to the constructor.
 */
package com.talvovan.ui;

import android.view.View;

class ShowMainPanelListener implements View.OnClickListener {
	final BattleView battle;
	ShowMainPanelListener(final BattleView battle){this.battle=battle;}
	public void onClick(final View v) {
		battle.swapCards();
	}
}
