/*
 * Runs GameView updates on the handler's thread for posted messages such as those from ScrollTask:
 * code 1 raises the heart, 2 resolves the round, 3 replaces the selected card; other codes only
 * reach the base handler.
 */
package com.talvovan.city;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final GameView owner;

	MessageHandler(GameView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.raiseHeart();
			break;
		case 2:
			owner.resolveRound();
			break;
		case 3:
			owner.replaceSelectedCard();
			break;
		}
		super.handleMessage(msg);
	}
}
