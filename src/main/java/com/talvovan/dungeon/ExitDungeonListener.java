/*
 * Back-button handler that sets GameState.needsRefresh and removes all children from the dungeon
 * view.
 */
package com.talvovan.dungeon;

import android.view.View;

import com.talvovan.common.GameState;

class ExitDungeonListener implements View.OnClickListener {
	final DungeonView dungeon;

	ExitDungeonListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	@Override
	public void onClick(View v) {
		GameState.needsRefresh = true;
		dungeon.removeAllViews();
	}
}
