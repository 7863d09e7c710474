/*
 * Forwards clicks on its view to the owning LoveGameView, which swaps the cards.
 */
package com.talvovan.home;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final LoveGameView screen;

	ActionClickListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.swapCards();
	}
}
