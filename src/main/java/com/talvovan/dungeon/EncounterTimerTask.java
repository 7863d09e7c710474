/*
 * Timer-thread tick: while running is set it increments stage and posts what=1 to redraw. Once
 * stage exceeds 11, it clears running and posts what=2 to open the board.
 */
package com.talvovan.dungeon;

import android.os.Message;

import java.util.TimerTask;

class EncounterTimerTask extends TimerTask {
	final DungeonView dungeon;

	EncounterTimerTask(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	public void run() {
		if (dungeon.running != false) {
			dungeon.stage++;
			if (dungeon.stage > 11) {
				dungeon.running = false;
				dungeon.message = new Message();
				dungeon.message.what = 2;
				dungeon.handler.sendMessage(dungeon.message);
			} else {
				dungeon.message = new Message();
				dungeon.message.what = 1;
				dungeon.handler.sendMessage(dungeon.message);
			}
		}
	}

}
