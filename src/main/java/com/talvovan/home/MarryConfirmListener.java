/*
 * Positive button of the confirm dialog: it closes the dialog, then runs marryChild.
 */
package com.talvovan.home;

import android.content.DialogInterface;

class MarryConfirmListener implements DialogInterface.OnClickListener{
	final ChildGallery2 p;
	
	MarryConfirmListener(ChildGallery2 panel){
		this.p=panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		p.marryChild();			
	}
}
