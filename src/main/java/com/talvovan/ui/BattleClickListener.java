/*
 * Click handler that sends the main menu to its map view by calling showMapView.
 */
package com.talvovan.ui;

import android.view.View;

class BattleClickListener implements View.OnClickListener {
	final MainMenuView menu;

	BattleClickListener(MainMenuView mainMenuView) {
		super();
		this.menu = mainMenuView;
	}

	@Override
	public void onClick(View v) {
		menu.showMapView();
	}
}
