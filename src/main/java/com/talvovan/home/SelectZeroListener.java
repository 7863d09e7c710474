/*
 * Selects card 0 on LoveGameView when clicked; the sibling listeners pass 1, 2 and 3.
 */
package com.talvovan.home;

import android.view.View;

class SelectZeroListener implements View.OnClickListener {

	final LoveGameView screen;

	SelectZeroListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.selectCard(0);
	}
}
