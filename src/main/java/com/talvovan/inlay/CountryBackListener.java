package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class CountryBackListener implements View.OnClickListener {	
	final CountryView owner;
	CountryBackListener(CountryView owner) {
		this.owner = owner;
	}

	/**
	 * Hands the back request to GameState and empties the view.
	 */
	public void onClick(View v) {
		GameState.backRequested = true;
		owner.removeAllViews();
	}
}
