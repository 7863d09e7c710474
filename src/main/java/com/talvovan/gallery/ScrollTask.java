/*
 * Timer tick for the heart animation. While flipping, it increments lift and posts what=1 to
 * redraw. Once the heart's bottom passes a point one quarter of the way down the selected card, it
 * stops flipping and posts what=2.
 */
package com.talvovan.gallery;

import android.os.Message;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
	final DatingGameView game;

	ScrollTask(DatingGameView game) {
		this.game = game;
	}

	public void run() {
		if (game.flipping) {
			game.lift++;
			if (game.heartView.getBottom() > game.cardButtons[game.selectedIndex]
					.getTop()
					+ game.cardButtons[game.selectedIndex].getHeight() / 4) {
				game.flipping = false;
				game.delayMessage = new Message();
				game.delayMessage.what = 2;
				game.handler.sendMessage(game.delayMessage);
			} else {
				game.delayMessage = new Message();
				game.delayMessage.what = 1;
				game.handler.sendMessage(game.delayMessage);
			}
		}

	}
}
