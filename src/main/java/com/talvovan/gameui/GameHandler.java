/*
 * Maps message codes to GameView steps: 1 redraws the falling heart, 2 resolves the hit, and 3
 * refills the card after a hit.
 */
package com.talvovan.gameui;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
	final GameView gameView;

	GameHandler(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void handleMessage(Message msg) {
		// 处理接受到的消息
		switch (msg.what) {
		case 1:
			// 更新
			gameView.bringHeartToFront();
			break;
		case 2:
			gameView.resolveHit();
			break;
		case 3:
			gameView.refillCard();
			break;
		}

		super.handleMessage(msg);
	}
}
