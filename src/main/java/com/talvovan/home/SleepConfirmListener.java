/*
 * Confirm button of the sleep-all popup. It closes the popup before running sleepAll, which may
 * open further messages or the birth dialog.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

//确认全部就寝监听器
class SleepConfirmListener implements View.OnClickListener {
	final HomeView home;
	private final PopupWindow popupWindow;
	
	SleepConfirmListener(HomeView home, PopupWindow popupWindow) {
		this.home = home;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {		      				
		  popupWindow.dismiss();
		  home.sleepAll();
	}
}
