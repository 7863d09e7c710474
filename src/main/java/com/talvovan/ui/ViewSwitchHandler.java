/*
 * Runs battle-view updates on the handler's looper thread. ScrollCheckTask posts what=1 on each
 * tick and what=2 once per round, 3 calls rerollSelectedCard, and other codes are ignored.
 */
package com.talvovan.ui;

import android.os.Handler;
import android.os.Message;

class ViewSwitchHandler extends Handler {
	final BattleView battle;
	ViewSwitchHandler(final BattleView battle){this.battle=battle;}
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			battle.bringMarkerToFront();
			break;
		case 2:
			battle.resolveRound();
			break;
		case 3:
			battle.rerollSelectedCard();
			break;
		}
		super.handleMessage(msg);
	}
}
