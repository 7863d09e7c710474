/*
 * Cancel button of the child action popup: it dismisses the popup and leaves the selected child
 * and the database unchanged.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class CancelPopupListener implements OnClickListener{
	private final PopupWindow popup;
	final ChildGallery2 p;
	
	CancelPopupListener(ChildGallery2 panel,PopupWindow p){
		this.p=panel;
		this.popup=p;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();	
	}
}
