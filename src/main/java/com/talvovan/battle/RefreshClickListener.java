/*
 * Button listener that asks the BattleView to refresh itself on each click.
 */
package com.talvovan.battle;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final BattleView screen;
	RefreshClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) {
		screen.refresh(); 
	}
}
