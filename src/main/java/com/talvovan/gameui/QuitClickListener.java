package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

/**
 * Asks for confirmation before leaving the round. Button labels come from GameState's string lookup.
 */
class QuitClickListener implements View.OnClickListener {
	final GameView gameView;

	QuitClickListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void onClick(View v) { 
		gameView.showDialog(
				"你确认退出做爱吗？", GameState.lookupString(-1),GameState.lookupString(-2),new AlertDialog.Builder(gameView.context));
	}
}
