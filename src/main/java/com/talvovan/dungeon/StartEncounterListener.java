/*
 * Door tap: sets running, restarts stage at 0 and phase at 1, so EncounterTimerTask animates from
 * its next tick.
 */
package com.talvovan.dungeon;

import android.view.View;

class StartEncounterListener implements View.OnClickListener {
	final DungeonView dungeon;

	StartEncounterListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	@Override
	public void onClick(View v) {
		dungeon.running = true;
		dungeon.stage = 0;
		dungeon.phase = 1;
	}
}
