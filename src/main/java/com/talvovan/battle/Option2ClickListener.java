/*
 * Attack button listener that selects attack option 2 on the BattleView.
 */
package com.talvovan.battle;

import android.view.View;

class Option2ClickListener implements View.OnClickListener{
	final BattleView screen;
	Option2ClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) { 
		screen.selectAttack(2);
	} 
}
