package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

/**
 * Sets GameState.rebuildMenu so the parent MainMenuView rebuilds its buttons on its next layout pass.
 */
class BackClickListener implements OnClickListener{
	 final BattleMenuView owner;

	BackClickListener(BattleMenuView aOwner) {
		owner = aOwner;
		}

	@Override
	public void onClick(View v) {
		GameState.rebuildMenu = true;
		owner.removeAllViews();
	}	
}
