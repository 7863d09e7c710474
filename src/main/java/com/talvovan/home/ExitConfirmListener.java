/*
 * Asks LoveGameView to show an exit-confirmation dialog on each click, with button labels from
 * GameState.text(-1) and text(-2) and a fresh builder.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class ExitConfirmListener implements View.OnClickListener {

	final LoveGameView screen;

	ExitConfirmListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.showDialog("你确认退出做爱吗？", GameState.text(-1), GameState.text(-2),new AlertDialog.Builder(screen.context));
	}
}
