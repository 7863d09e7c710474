/*
 * Dialog button handler that first cancels the dialog and then has the owning ItemListView apply
 * the item effects.
 */
package com.talvovan.home;

import android.content.DialogInterface;

class CancelOkDialogListener implements DialogInterface.OnClickListener{
    final ItemListView listView;
    CancelOkDialogListener(ItemListView listView){
		this.listView = listView;
	}
	@Override
	public void onClick(DialogInterface v, int buttonId) {
		v.cancel();
		listView.applyItemEffects();
	}	
}
