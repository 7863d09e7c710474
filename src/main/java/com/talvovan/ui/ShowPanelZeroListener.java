/*
 * Clicks call selectCard(0) on the battle view passed to the constructor.
 */
package com.talvovan.ui;

import android.view.View;

class ShowPanelZeroListener implements View.OnClickListener {
	final BattleView battle;
	ShowPanelZeroListener(final BattleView battle){this.battle=battle;}
	public void onClick(final View v) {
		battle.selectCard(0);
	}
}
