/*
 * Click handler that asks its MainView to show the character view whenever its view is clicked.
 */
package com.talvovan.city;

import android.view.View;

class ChallengeButtonListener implements View.OnClickListener {
	final MainView target;

	ChallengeButtonListener(MainView target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.showCharacterView();
	}
}
