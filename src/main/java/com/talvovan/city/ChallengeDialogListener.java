/*
 * Click handler for the challenge button of the three-button city popup: it closes the popup
 * first, then asks the owning CityView whether a challenge is allowed.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class ChallengeDialogListener implements View.OnClickListener {
	private final PopupWindow popup;
	final CityView owner;

	ChallengeDialogListener(CityView owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.checkChallenge();

	}

}
