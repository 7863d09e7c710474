/*
 * Click handler for WeddingView's propose button; opens the three-choice popup through propose.
 */
package com.talvovan.city;

import android.view.View;

class ProposeListener implements View.OnClickListener {
	final WeddingView owner;

	ProposeListener(WeddingView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.propose();
	}
}
