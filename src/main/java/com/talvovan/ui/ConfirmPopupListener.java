/*
 * Confirm handler for the camp popup: dismisses the popup, then calls changeCamp, which does its
 * own money check and may show an alert instead of switching.
 */
package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ConfirmPopupListener implements OnClickListener{
	 final BattleMenuView owner;
	 private final PopupWindow popup;
	 
	ConfirmPopupListener(BattleMenuView aControl,PopupWindow pp) {
		owner = aControl;
		popup = pp;
	 }
		
	public void onClick(View v){
		popup.dismiss();
		owner.changeCamp();
	}
}
