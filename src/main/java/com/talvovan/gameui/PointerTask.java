/*
 * Moves the heart's fall forward from the timer thread: while moving is set, each run advances
 * heartOffset and posts message 1, and on contact it clears moving and posts message 2 so the hit
 * is resolved on the handler's thread.
 */
package com.talvovan.gameui;

import android.os.Message;

import java.util.TimerTask;

class PointerTask extends TimerTask {
	final GameView gameView;

	PointerTask(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void run() {

		if (gameView.moving) {
			gameView.heartOffset++;
			 
			if (gameView.heartView.getBottom() > gameView.cardButtons[gameView.selectedSlot].getTop()
					+ gameView.cardButtons[gameView.selectedSlot].getHeight() / 4) {
				gameView.moving = false;
				gameView.pendingMessage = new Message();
				gameView.pendingMessage.what = 2;
				gameView.handler.sendMessage(gameView.pendingMessage);

			} else {
				gameView.pendingMessage = new Message();
				gameView.pendingMessage.what = 1;
				gameView.handler.sendMessage(gameView.pendingMessage);
			}
		}
	}
}
