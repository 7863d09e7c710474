/*
 * Popup button handler that closes the popup and then launches OpenFileActivity with an explicit
 * intent built from the gallery's context, passing no extras.
 */
package com.talvovan.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.OpenFileActivity;

class OpenFileListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	OpenFileListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	    Intent intent=new Intent(gallery.context,OpenFileActivity.class);
	    gallery.context.startActivity(intent);
	}
}
