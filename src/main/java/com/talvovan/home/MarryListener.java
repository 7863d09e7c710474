/*
 * Handles a popup button from the gallery. It closes the popup and, once currentStamp has reached
 * limitStamp, shows the zhengban05 message when gallery.isOk() is false or otherwise calls
 * gallery.resetFilter().
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.GameState;

class MarryListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	MarryListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		// While currentStamp orders before limitStamp, the click does nothing beyond closing the
		// popup.
		if(GameState.currentStamp.compareTo(GameState.limitStamp)>=0)
		{
		  if(!gallery.isOk())
		  GameState.showMessage(gallery.context.getResources().getText(R.string.zhengban05).toString(),"确定",new AlertDialog.Builder(gallery.context),gallery.context);
		  else
		 {
		     gallery.resetFilter();
		  } 				
		}
	}
}
