/*
 * Selects card 3 on LoveGameView when clicked; the sibling listeners pass 0, 1 and 2.
 */
package com.talvovan.home;

import android.view.View;

class SelectThreeListener implements View.OnClickListener {

	final LoveGameView screen;

	SelectThreeListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.selectCard(3);
	}
}
