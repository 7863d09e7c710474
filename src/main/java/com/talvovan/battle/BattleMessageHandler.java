/*
 * Turns numeric message codes into BattleView calls on the handler's thread: 1 steps the
 * animation, 2 finishes it, 3 updates the battle, and any other code is ignored.
 */
package com.talvovan.battle;

import android.os.Handler;
import android.os.Message;

class BattleMessageHandler extends Handler{
	/***
	 * 消息处理类
	 */
	final BattleView screen;
	BattleMessageHandler(BattleView b){
		screen = b;
	}
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
			case 1:
				screen.stepAnimation();
				break;
			case 2:
				screen.finishAnimation();
				break;
			case 3:
				screen.updateBattle();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
