/*
 * Click handler for the third card button; selects card index 2 in GameView.
 */
package com.talvovan.city;

import android.view.View;

class SelectThirdListener implements View.OnClickListener {
	final GameView owner;

	SelectThirdListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.selectCard(2);
	}
}
