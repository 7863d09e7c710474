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
		if (owner.isSelected) {
			// The offset grows by 1 on every tick while isSelected is set.
			owner.heartHeight += 1;
			// Stops once the heart passes a quarter of the selected card's height: top 400 and
			// height 200 give a threshold of 450. Clearing isSelected makes later ticks do nothing.
			if (owner.heartImage.getBottom() > owner.cardButton[owner.selectedId]
					.getTop()
					+ owner.cardButton[owner.selectedId].getHeight() / 4) {
				owner.isSelected = false;
				owner.message = new Message();
				owner.message.what = 2;
				owner.handler.sendMessage(owner.message);
			} else {
				owner.message = new Message();
				owner.message.what = 1;
				owner.handler.sendMessage(owner.message);
			}
		}
	}
}
