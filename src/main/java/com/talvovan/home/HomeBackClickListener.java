/*
 * Opens the prop shop on the main view whenever the button is clicked.
 */
package com.talvovan.home;

import android.view.View;

class HomeBackClickListener implements View.OnClickListener {
	final MainView screen;

	HomeBackClickListener(MainView mainView) {
		screen = mainView;
	}

	@Override
	public void onClick(View view) {
		screen.showPropShop();
	}
}
