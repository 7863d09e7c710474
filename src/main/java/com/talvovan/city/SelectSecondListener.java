/*
 * Click handler for the second card button; selects card index 1 in GameView.
 */
package com.talvovan.city;

import android.view.View;

class SelectSecondListener implements View.OnClickListener {
	final GameView owner;

	SelectSecondListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.selectCard(1);
	}
}
