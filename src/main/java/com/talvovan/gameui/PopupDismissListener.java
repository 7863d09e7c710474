/*
 * Listens on the cancel button of MainMenuView's confirm popup: it only dismisses the popup, and
 * no owner method is called.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

//弹出窗口点击监听器
class PopupDismissListener implements View.OnClickListener {
	PopupDismissListener(MainMenuView view,PopupWindow popup){
		this.owner= view;
		this.popup = popup;
	}
	
	public void onClick(View view){
		this.popup.dismiss();
	}
	final MainMenuView owner;
	private final PopupWindow popup;
}
