/*
 * Selects card 2 on LoveGameView when clicked; the sibling listeners pass 0, 1 and 3.
 */
package com.talvovan.home;

import android.view.View;

class SelectTwoListener implements View.OnClickListener {

	final LoveGameView screen;

	SelectTwoListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.selectCard(2);
	}
}
