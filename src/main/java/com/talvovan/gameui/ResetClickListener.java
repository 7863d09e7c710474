/*
 * Confirm handler for the exit popup: dismisses it, marks the maze finished in GameState and
 * removes every tile, with no database change.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

//退出迷宫确认
class ResetClickListener implements View.OnClickListener{ 	   
	final MazeView owner;
	ResetClickListener(MazeView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}   
	private final PopupWindow popup;  
	
	@Override
	public void onClick(View v) {    
		popup.dismiss();    
		GameState.mazeFinished = true;
		owner.removeAllViews();
	}    
}
