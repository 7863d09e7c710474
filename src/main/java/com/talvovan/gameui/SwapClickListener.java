/*
 * Passes the swap button's click to GameView.swapCards, which checks and charges stamina.
 */
package com.talvovan.gameui;

import android.view.View;

class SwapClickListener implements View.OnClickListener {
	final GameView gameView;

	SwapClickListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void onClick(View v) { 
		gameView.swapCards();
	}
}
