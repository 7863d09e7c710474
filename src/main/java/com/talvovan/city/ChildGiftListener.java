/*
 * Positive-button handler for WeddingView's child dialog: cancels the dialog first, then runs
 * giveGift, which checks the chosen child.
 */
package com.talvovan.city;

import android.content.DialogInterface;

class ChildGiftListener implements DialogInterface.OnClickListener {
	final WeddingView owner;

	ChildGiftListener(WeddingView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.giveGift();
	}
}
