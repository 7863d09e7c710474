/*
 * Click handler for the cancel button of HomeView's sleep confirmation popup; it only dismisses
 * that popup and changes no game state.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class DismissListener implements View.OnClickListener {
	final HomeView home;
	private final PopupWindow popupWindow;
	
	DismissListener(HomeView home, PopupWindow popupWindow) {
		this.home = home;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {		      				
		  popupWindow.dismiss();
	}
}
