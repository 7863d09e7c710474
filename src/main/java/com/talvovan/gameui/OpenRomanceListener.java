/*
 * Listens on the challenge button and delegates to enterRomance, which checks the level before
 * starting the game.
 */
package com.talvovan.gameui;

import android.view.View;

//按钮点击监听器
class OpenRomanceListener implements View.OnClickListener {
	OpenRomanceListener(MainMenuView view){
		this.owner= view;
	}
	
	@Override
	public void onClick(View view) {
		owner.enterRomance();
	}
	final MainMenuView owner;
}
