/*
 * Handler for the fourth-level radio button. It unchecks the other three, which share no
 * RadioGroup, and stores level 3 in GameState.dungeonLevel.
 */
package com.talvovan.dungeon;

import android.view.View;

import com.talvovan.common.GameState;

class Level4ClickListener implements View.OnClickListener {
	final DungeonView dungeon;

	Level4ClickListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	@Override
	public void onClick(View arg0) {
		dungeon.level2Button.setChecked(false);
		dungeon.level1Button.setChecked(false);
		dungeon.level3Button.setChecked(false);
		GameState.dungeonLevel = 3;
	}
}
