/*
 * Attached to the version text; a tap opens the website directly, with no confirmation popup.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class WebsiteClickListener implements OnClickListener
{
	final MainMenuView owner;
	
	WebsiteClickListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.openWebsite();		
	}
	
}
