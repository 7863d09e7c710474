package com.talvovan.shop;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * Sets the return flag for the game loop and empties this view.
 */
class ReturnListener implements View.OnClickListener {
	AlchemyView AlchemyView;

	ReturnListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(View v) {
     GameState.returnRequested=true;
	  AlchemyView.removeAllViews();
	}

}
