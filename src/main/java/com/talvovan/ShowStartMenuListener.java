/*
 * First main-menu button: it swaps in the character view together with the new-game and return
 * buttons.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class ShowStartMenuListener implements OnClickListener
{
	final MainMenuView owner;
	
	ShowStartMenuListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.showStartMenu();
	}
}
