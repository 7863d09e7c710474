/*
 * Listens on a GameView popup button: each click closes the popup first, then calls endGame on the
 * owning view.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

//弹出窗口点击监听器
class PopupDismissEnterListener implements View.OnClickListener {
	PopupDismissEnterListener(GameView view,PopupWindow popup){
		this.owner= view;
		this.popup = popup;
	}
	
	public void onClick(View view){
		this.popup.dismiss();
		owner.endGame();
	}
	final GameView owner;
	private final PopupWindow popup;
}
