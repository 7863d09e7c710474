/*
 * Click handler for the settings panel's back button: raises GameState.returnToHome, then empties
 * the panel's child views.
 */
package com.talvovan.common;

import android.view.View;

class ClearViewsListener implements View.OnClickListener {

	final System_setup2 owner;

	ClearViewsListener(System_setup2 system_setup2) {
		owner = system_setup2;
	}

	@Override
	public void onClick(View view) {
		GameState.returnToHome = true;
		owner.removeAllViews();
	}

}
