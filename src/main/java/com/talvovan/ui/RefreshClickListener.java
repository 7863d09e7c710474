/*
 * Click handler that sends the main menu to its training view by calling showTrainingView.
 */
package com.talvovan.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainMenuView menu;

	RefreshClickListener(MainMenuView mainMenuView) {
		super();
		this.menu = mainMenuView;
	}

	@Override
	public void onClick(View v) {
		menu.showTrainingView();
	}
}
