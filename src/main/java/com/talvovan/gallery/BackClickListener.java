/*
 * Sets GameState.returnToMain for HomeLayout.onLayout to restore the main buttons, then empties
 * the given panel.
 */
package com.talvovan.gallery;

import android.view.View;

import com.talvovan.common.GameState;

class BackClickListener implements View.OnClickListener{

	final BackMenuView panel;
	
	BackClickListener(BackMenuView panel){
		this.panel=panel;
	}

	@Override
	public void onClick(View v) {
        GameState.returnToMain=true;
		panel.removeAllViews();
	}

}
