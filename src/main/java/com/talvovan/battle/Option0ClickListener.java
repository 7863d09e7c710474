/*
 * Attack button listener that selects attack option 0 on the BattleView.
 */
package com.talvovan.battle;

import android.view.View;

class Option0ClickListener implements View.OnClickListener{
	final BattleView screen;
	Option0ClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) { 
		screen.selectAttack(0);
	} 
}
