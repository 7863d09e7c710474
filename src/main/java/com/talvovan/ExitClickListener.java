/*
 * Handler for the fourth main-menu button that ends the app at once by killing its own process.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener
{
	final MainMenuView owner;
	
	ExitClickListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
