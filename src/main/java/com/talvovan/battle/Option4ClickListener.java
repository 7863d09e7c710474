/*
 * Attack button listener that selects attack option 4 on the BattleView each click.
 */
package com.talvovan.battle;

import android.view.View;

class Option4ClickListener implements View.OnClickListener{ 
	final BattleView screen;
	Option4ClickListener(BattleView b){
		screen = b; 
	}
	@Override
	public void onClick(View arg0) { 
		screen.selectAttack(4); 
	} 
}
