/*
 * Toggles the game's music through LoveGameView whenever its view is clicked.
 */
package com.talvovan.home;

import android.view.View;

class RunClickListener implements View.OnClickListener {

	final LoveGameView screen;

	RunClickListener(LoveGameView loveGameView) {
		this.screen = loveGameView;
	}

	public void onClick(View view) {
		screen.toggleMusic();
	}
}
