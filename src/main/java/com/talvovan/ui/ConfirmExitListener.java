/*
 * Clicks open the battle view's choice popup with a fixed prompt, labels from text ids -1 and -2,
 * and a new dialog builder.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class ConfirmExitListener implements View.OnClickListener
{
	final BattleView battle;

	ConfirmExitListener(final BattleView battle) {
		this.battle = battle;
	}

	public void onClick(final View v) {
		battle.showChoicePopup("你确认退出做爱吗？", GameState.getText(-1), GameState.getText(-2),
				new AlertDialog.Builder(battle.mContext));
	}
}
