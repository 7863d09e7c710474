/*
 * Negative button of the medicine confirm dialog; it only cancels the dialog and changes no game
 * data.
 */
package com.talvovan.home;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener{
	final ChildGallery2 p;
	
	CancelDialogListener2(ChildGallery2 panel){
		this.p=panel;	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}
}
