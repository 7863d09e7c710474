/*
 * Click handler that shows a one-button message, built on the dungeon's context, explaining that
 * losing to a monster automatically exits the dungeon.
 */
package com.talvovan.dungeon;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class DefeatDialogListener implements View.OnClickListener {
	final DungeonView dungeon;

	DefeatDialogListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	public void onClick(View v) {
		GameState.showMessage("被怪物击败会自动退出地下城。", "确定",
				new AlertDialog.Builder(dungeon.context), dungeon.context);
	}
}
