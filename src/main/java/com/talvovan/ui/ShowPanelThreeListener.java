/*
 * Clicks call selectCard(3) on the battle view passed to the constructor.
 */
package com.talvovan.ui;

import android.view.View;

class ShowPanelThreeListener implements View.OnClickListener {
	final BattleView battle;
	ShowPanelThreeListener(final BattleView battle){this.battle=battle;}
	public void onClick(final View v) {
		battle.selectCard(3);
	}
}
