/*
 * Clicks call selectCard(2) on the battle view passed to the constructor.
 */
package com.talvovan.ui;

import android.view.View;

class ShowPanelTwoListener implements View.OnClickListener {
	final BattleView battle;
	ShowPanelTwoListener(final BattleView battle){this.battle=battle;}
	public void onClick(final View v) {
		battle.selectCard(2);
	}
}
