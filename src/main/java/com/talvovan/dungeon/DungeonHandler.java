/*
 * Moves timer messages onto the thread whose Looper the handler was built on: what=1 redraws the
 * current door frame, what=2 switches to the board, and other codes do nothing.
 */
package com.talvovan.dungeon;

import android.os.Handler;
import android.os.Message;

class DungeonHandler extends Handler {
	final DungeonView dungeon;

	DungeonHandler(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dungeon.refreshImage();
			break;
		case 2:
			dungeon.showMenu();
		}
		super.handleMessage(msg);
	}
}
