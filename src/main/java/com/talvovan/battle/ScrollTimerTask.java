/*
 * On each Timer tick while screen.animating is set, posts code 1 to step the moving view, or
 * clears animating and posts code 2 once the view reaches its target.
 */
package com.talvovan.battle;

import android.os.Message;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask{
	/**
	 * 定时器类
	 */
	final BattleView screen;
	ScrollTimerTask(BattleView s){
		screen = s;
	}
	@Override
	public void run() { 
		if(screen.animating==true){
			screen.tickCount++; 
			// For example, with a target top of 400 and a height of 80, a bottom above 420 ends
			// the move.
			if ((screen.movingView.getBottom() > screen.targetViews[screen.targetIndex]
					.getTop()
					+ screen.targetViews[screen.targetIndex].getHeight()/4))
				{ 
				screen.animating = false;
				screen.message = new Message();
				screen.message.what = 2;
				screen.handler.sendMessage(screen.message);
				}else {
					screen.message = new Message();
					screen.message.what = 1;
					screen.handler.sendMessage(screen.message);
				}
		}
	}
}
