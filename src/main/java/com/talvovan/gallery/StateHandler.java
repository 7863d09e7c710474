/*
 * Runs messages on the handler's thread: 1 brings the heart view to the front, 2 calls
 * resolvePosture and 3 refreshes the card. Other codes are ignored.
 */
package com.talvovan.gallery;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
	final DatingGameView game;

	StateHandler(DatingGameView game) {
		this.game = game;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			game.bringHeartToFront();
			break;
		case 2:
			game.resolvePosture();
			break;
		case 3:
			game.refreshCard();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
