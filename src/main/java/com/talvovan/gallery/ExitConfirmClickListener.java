/*
 * Exit-button handler that shows a yes/no dialog asking the player to confirm leaving, with button
 * labels from GameState.buttonLabel(-1) and (-2).
 */
package com.talvovan.gallery;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class ExitConfirmClickListener implements View.OnClickListener {
	final DatingGameView game;

	ExitConfirmClickListener(DatingGameView game) {
		this.game = game;
	}

	public void onClick(View v) {
		game.showChoiceDialog("你确认退出做爱吗？", GameState.buttonLabel(-1),
				GameState.buttonLabel(-2), new AlertDialog.Builder(game.context));

	}
}
