/*
 * Click handler that sends the main menu to its scene view by calling showSceneView.
 */
package com.talvovan.ui;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MainMenuView menu;

	ExitClickListener(MainMenuView mainMenuView) {
		super();
		this.menu = mainMenuView;
	}

	@Override
	public void onClick(View v) {
		menu.showSceneView();
	}
}
