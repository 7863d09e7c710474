/*
 * Click handler that only dismisses the popup window it was built with; it does nothing with the
 * gallery.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class CancelMenuListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	CancelMenuListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {		      				
		  popupWindow.dismiss();
	}
}
