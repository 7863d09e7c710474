/*
 * Click handler that asks its GameView to select card 3 whenever the attached view is clicked.
 */
package com.talvovan.city;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final GameView gameView;

	MenuClickListener(GameView gameview) {
		super();
		gameView = gameview;
	}

	public void onClick(View view) {
		gameView.selectCard(3);
	}
}
