/*
 * Dialog button handler that closes the dialog by cancelling it, whichever button was pressed.
 */
package com.talvovan.home;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final ItemListView listView;
    CancelDialogListener(ItemListView listView){
		this.listView = listView;
	}
	@Override
	public void onClick(DialogInterface v, int buttonId) {
		v.cancel();
	}	
}
