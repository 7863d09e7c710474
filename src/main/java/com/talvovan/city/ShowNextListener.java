/*
 * Click handler that asks the owning GameView to swap its cards.
 */
package com.talvovan.city;

import android.view.View;

class ShowNextListener implements View.OnClickListener {
	final GameView owner;

	ShowNextListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.swapCards();
	}
}
