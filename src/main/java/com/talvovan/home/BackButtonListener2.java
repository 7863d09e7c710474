/*
 * Handles the daughter room's back button: it sets GameState.returnToHome and empties the menu, so
 * MainView's next layout pass rebuilds the home hub.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

class BackButtonListener2 implements OnClickListener {
	final MainMenuView2 menu;

	BackButtonListener2(MainMenuView2 menu) {
		this.menu = menu;
	}

	// 点击返回按钮，至父view处理
	@Override
	public void onClick(View v) {				
		GameState.returnToHome=true;		
		menu.removeAllViews();
	}
}
