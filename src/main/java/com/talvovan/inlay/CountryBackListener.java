package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class CountryBackListener implements View.OnClickListener {	
	final CountryView owner;
	CountryBackListener(CountryView owner) {
		this.owner = owner;
	}

	/**
	 * Sets the flag that makes MainPanel rebuild its menu and empties the view.
	 */
	public void onClick(View v) {
		GameState.showInlayMenu = true;
		owner.removeAllViews();
	}
}
