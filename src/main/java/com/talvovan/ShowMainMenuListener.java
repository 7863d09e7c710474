/*
 * Return button of the start menu: it re-adds the main-menu children, and the next layout pass
 * then positions them.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class ShowMainMenuListener implements OnClickListener
{
	final MainMenuView owner;
	
	ShowMainMenuListener(MainMenuView v)
	{
		owner = v;
	}

	@Override
	public void onClick(View v) {
		owner.showMainMenu();
	}
}
