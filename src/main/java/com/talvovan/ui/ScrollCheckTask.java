package com.talvovan.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick that advances the marker animation while a round is running; it posts to the UI
 * handler because this runs off the UI thread.
 */
class ScrollCheckTask extends TimerTask {
	final BattleView battle;
	ScrollCheckTask(final BattleView battle){this.battle=battle;}
	public void run() {
		// When isIn is false the tick does nothing, so a stopped round ignores leftover timer
		// runs.
		if (battle.isIn) {
			battle.animOffset++;
			if (battle.cursorIcon.getBottom() > battle.cardButtons[battle.placenum]
					.getTop()
					+ battle.cardButtons[battle.placenum].getHeight() / 4) {
				// The marker has passed a quarter of the selected card: stop and resolve.
				battle.isIn = false;
				// Clearing isIn before posting what=2 means the resolve message is sent only once
				// per round.
				battle.delayMessage = new Message();
				battle.delayMessage.what = 2;
				battle.uiHandler.sendMessage(battle.delayMessage);

			} else {
				// Not yet past the threshold, so ask the UI thread (what=1) to redraw the marker.
				battle.delayMessage = new Message();
				battle.delayMessage.what = 1;
				battle.uiHandler.sendMessage(battle.delayMessage);
			}
		}
	}
}
