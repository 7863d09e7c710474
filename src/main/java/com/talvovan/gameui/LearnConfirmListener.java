/*
 * Listens on the confirm button of MainMenuView's learn popup: it dismisses the popup, then calls
 * learnSkill, which does its own money check.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

//弹出窗口点击监听器
class LearnConfirmListener implements View.OnClickListener {
	LearnConfirmListener(MainMenuView view,PopupWindow popup){
		this.owner= view;
		this.popup = popup;
	}
	
	public void onClick(View view){
		this.popup.dismiss();
		this.owner.learnSkill();
	}
	final MainMenuView owner;
	private final PopupWindow popup;
}
