package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * Sets the flag that rebuilds the shop main menu and empties this view.
 */
class ReturnListener implements View.OnClickListener {
	AlchemyView AlchemyView;

	ReturnListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(View v) {
     GameState.refreshMainMenu=true;
	  AlchemyView.removeAllViews();
	}

}
