/*
 * Return handler that sets GameState.refreshMainMenu and empties the sub-menu;
 * MainMenuView.onLayout reads the flag on its next pass and rebuilds the main menu.
 */
package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

class SubMenuCloseListener implements View.OnClickListener {
	final SubMenuView holder;
	SubMenuCloseListener(SubMenuView panel){
		holder=panel;
	}
	@Override
	public void onClick(View v) {
		GameState.refreshMainMenu=true;
		holder.removeAllViews();
	}

}
