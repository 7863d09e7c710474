/*
 * Popup button handler that closes the popup and then calls toggleTili on the gallery; it does not
 * call HomeView.refresh.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class RefreshListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	RefreshListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {		      				
		  popupWindow.dismiss();
		  gallery.toggleTili();
	}
}
