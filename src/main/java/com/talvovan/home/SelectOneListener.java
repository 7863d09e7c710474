/*
 * Selects card 1 on LoveGameView when clicked; the sibling listeners pass 0, 2 and 3.
 */
package com.talvovan.home;

import android.view.View;

class SelectOneListener implements View.OnClickListener {

	final LoveGameView screen;

	SelectOneListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.selectCard(1);
	}
}
