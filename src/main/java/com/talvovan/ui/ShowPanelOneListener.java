/*
 * Clicks call selectCard(1) on the battle view passed to the constructor.
 */
package com.talvovan.ui;

import android.view.View;

class ShowPanelOneListener implements View.OnClickListener {
	final BattleView battle;
	ShowPanelOneListener(final BattleView battle){this.battle=battle;}
	public void onClick(final View v) {
		battle.selectCard(1);
	}
}
