/*
 * Click handler for the first card button; selects card index 0 in GameView.
 */
package com.talvovan.city;

import android.view.View;

class SelectFirstListener implements View.OnClickListener {
	final GameView owner;

	SelectFirstListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.selectCard(0);
	}
}
