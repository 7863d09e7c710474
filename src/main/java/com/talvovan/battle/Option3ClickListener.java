/*
 * Attack button listener that selects attack option 3 on the BattleView.
 */
package com.talvovan.battle;

import android.view.View;

class Option3ClickListener implements View.OnClickListener{
	final BattleView screen;
	Option3ClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) { 
		screen.selectAttack(3);
	} 
}
