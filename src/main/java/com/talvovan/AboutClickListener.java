/*
 * Click handler for the third main-menu button that shows the owner's popup with fixed game
 * information and a website button.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

class AboutClickListener implements OnClickListener
{
	final MainMenuView owner;
	
	AboutClickListener(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		// In the resulting popup, the left button dismisses it and opens the website, and the
		// middle button only dismisses it.
		owner.showDialog("安卓侠客游官网：www.game-site.example\n正版淘宝店：http://shop.example" +
								"\n游戏名称：侠客游游戏安卓版软件" +
								"\n游戏著作权人：张明 " +
								"\n游戏著作权号：2015SR057345" +
								"\n游戏策划及开发：张明 QQ10000001" +
								"\n游戏美工及测试：李华 QQ10000002","进入官网",GameState.getText(-2),new AlertDialog.Builder(owner.context));	
	}
}
