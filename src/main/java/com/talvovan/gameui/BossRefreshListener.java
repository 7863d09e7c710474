/*
 * Listens on the battle window's close button: it dismisses the popup first, then rebuilds the
 * BossView scene through setupScene.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

//弹出窗口点击监听器
class BossRefreshListener implements View.OnClickListener {
	BossRefreshListener(BossView view,PopupWindow popup){
		this.owner= view;
		this.popup = popup;
	}
	
	public void onClick(View view){
		this.popup.dismiss();
		owner.setupScene();
	}
	final BossView owner;
	private final PopupWindow popup;
}
