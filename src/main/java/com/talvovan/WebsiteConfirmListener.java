/*
 * Left-button handler of the showDialog popup: it dismisses the popup first, then hands the
 * website URL to the viewing app.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class WebsiteConfirmListener implements OnClickListener
{
	final MainMenuView owner;
	private final PopupWindow dialog;
	
	WebsiteConfirmListener(MainMenuView v, PopupWindow dlg)
	{
		owner = v;
		dialog = dlg;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.openWebsite();
	}

}
