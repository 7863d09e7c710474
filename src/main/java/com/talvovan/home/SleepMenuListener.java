/*
 * Popup button handler that first closes the popup and then starts name editing on the gallery
 * through editName.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

//点击修改姓名监听器
class SleepMenuListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	SleepMenuListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {		      				
		  popupWindow.dismiss();
		  gallery.editName();
	}
}
