/*
 * View click listener that dismisses the PopupWindow it was built with, so a button inside a popup
 * can close that popup.
 */
package com.talvovan.battle;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener{
	final BattleView screen;
	DismissPopupClickListener(BattleView b,PopupWindow p){
		screen = b;
		popup = p;
	} 
	private final PopupWindow  popup;
	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}
}
