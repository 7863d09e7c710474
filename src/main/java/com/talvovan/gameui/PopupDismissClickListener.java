/*
 * Cancel handler for the exit popup from MazeView.showPopup: it only dismisses the popup, leaving
 * the maze as it was.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

//取消退出迷宫
class PopupDismissClickListener implements View.OnClickListener{   
	final MazeView owner;
	PopupDismissClickListener( MazeView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}  
	private final PopupWindow popup;    
	@Override
	public void onClick(View v) {   
		popup.dismiss();  
	}    
}
