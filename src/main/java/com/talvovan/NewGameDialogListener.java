/*
 * Start-menu handler for the new-game button: it opens the confirmation popup warning that the
 * save is lost, and only its left button goes on to startLoading.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

class NewGameDialogListener implements OnClickListener
{
	final MainMenuView owner;
	
	NewGameDialogListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.showConfirmDialog("你确定开始新游戏？\n会丢失当前的存档！\n需要等待几秒钟初始化。",GameState.getText(-1),GameState.getText(-2),new AlertDialog.Builder(owner.context));
	}
	
}
