/*
 * Handler for the third-level radio button. It unchecks the other three, which share no
 * RadioGroup, and stores level 2 in GameState.dungeonLevel.
 */
package com.talvovan.dungeon;

import android.view.View;

import com.talvovan.common.GameState;

class Level3ClickListener implements View.OnClickListener {
	final DungeonView dungeon;

	Level3ClickListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	@Override
	public void onClick(View arg0) {
		dungeon.level2Button.setChecked(false);
		dungeon.level1Button.setChecked(false);
		dungeon.level4Button.setChecked(false);
		GameState.dungeonLevel = 2;
	}
}
