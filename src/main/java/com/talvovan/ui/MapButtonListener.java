/*
 * Click handler that forwards every click to showMainPanel on its MenuLayout owner.
 */
package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MapButtonListener implements OnClickListener{
	 final MenuLayout owner;
	 
	MapButtonListener(MenuLayout aOwner) {
		owner = aOwner;
		}

	@Override
	public void onClick(View v) {
		owner.showMainPanel();
	}	
}
