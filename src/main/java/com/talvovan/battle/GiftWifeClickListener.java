/*
 * Popup button listener that closes its popup first, then asks the BattleView to show the tribute
 * dialog with confirm and cancel labels.
 */
package com.talvovan.battle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

class GiftWifeClickListener implements View.OnClickListener{
	final BattleView screen;
	GiftWifeClickListener(BattleView s,PopupWindow p){
		screen = s;
		popup = p;
	} 
	private final PopupWindow  popup;
	@Override
	public void onClick(View arg0) {
		popup.dismiss();
		screen.showTributeDialog("选择进贡的妻子：",
				"确定", "取消", new AlertDialog.Builder(screen.context));
	}
}
