package com.talvovan.city;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick, run off the UI thread. It only posts messages, and the handler changes the views.
 */
class ScrollTask extends TimerTask {
	final GameView owner;

	ScrollTask(GameView owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.busy) {
			// The offset grows by 1 on every tick while busy is set.
			owner.heartOffset += 1;
			// Stops once the heart passes a quarter of the selected card's height: top 400 and
			// height 200 give a threshold of 450. Clearing busy makes later ticks do nothing.
			if (owner.heartView.getBottom() > owner.cardButtons[owner.selectedSlot]
					.getTop()
					+ owner.cardButtons[owner.selectedSlot].getHeight() / 4) {
				owner.busy = false;
				owner.tickMessage = new Message();
				owner.tickMessage.what = 2;
				owner.handler.sendMessage(owner.tickMessage);
			} else {
				owner.tickMessage = new Message();
				owner.tickMessage.what = 1;
				owner.handler.sendMessage(owner.tickMessage);
			}
		}
	}
}
