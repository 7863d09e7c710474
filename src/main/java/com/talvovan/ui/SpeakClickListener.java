/*
 * Click handler that sends the main menu to its battle view by calling showBattleView.
 */
package com.talvovan.ui;

import android.view.View;

class SpeakClickListener implements View.OnClickListener {
	final MainMenuView menu;

	SpeakClickListener(MainMenuView mainMenuView) {
		super();
		this.menu = mainMenuView;
	}

	@Override
	public void onClick(View v) {
		menu.showBattleView();
	}
}
