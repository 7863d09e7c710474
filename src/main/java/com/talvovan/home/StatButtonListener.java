/*
 * Count button of the daughter room; it shows the total and adult daughter counts in a message.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

class StatButtonListener implements OnClickListener {
	final MainMenuView2 menu;

	StatButtonListener(MainMenuView2 menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {	
		menu.showDaughterCount();
	}
}
