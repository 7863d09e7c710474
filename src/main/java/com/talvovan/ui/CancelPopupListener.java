/*
 * Cancel handler for BattleMenuView's confirm popup: it only dismisses the popup, so changeCamp is
 * not called and nothing is written.
 */
package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class CancelPopupListener implements OnClickListener{
	 final BattleMenuView owner;
	 private final PopupWindow popup;
	 
	CancelPopupListener(BattleMenuView aControl,PopupWindow pp) {
		owner = aControl;
		popup = pp;
	 }
		
	public void onClick(View v){
		popup.dismiss();
	}
}
