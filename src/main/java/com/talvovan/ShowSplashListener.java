/*
 * Second main-menu button: it replaces all children with the splash view, which is refreshed on
 * every show.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class ShowSplashListener implements OnClickListener
{
	final MainMenuView owner;
	
	ShowSplashListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.showSplashView();
	}
	
}
