/*
 * Negative-button handler for WeddingView's child dialog; it only cancels the dialog and leaves
 * the owner untouched.
 */
package com.talvovan.city;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final WeddingView owner;

	CancelDialogListener(WeddingView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
