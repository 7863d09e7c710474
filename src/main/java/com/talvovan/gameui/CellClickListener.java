/*
 * Dispatches a tap on one maze cell by that cell's value in owner.cells: -3 asks to exit, a
 * positive value goes to onMonsterClick, and 0 goes to moveHero.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class CellClickListener implements View.OnClickListener {
	final MazeView owner;
	private final int index;
	CellClickListener(MazeView owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	@Override
	public void onClick(View view) {
		if ( owner.cells[index] == -3 ){
	    	
			owner.showPopup("到达宝箱位置，就算通过" + GameState.sectName + "试炼了", "退出迷宫", 
					GameState.getText(-2), new AlertDialog.Builder(owner.context));
		}
		
		if ( owner.cells[index] > 0)
			owner.onMonsterClick(index);
		
		if ( owner.cells[index] == 0)
			owner.moveHero(index);
		
		// Finishing needs the hero directly right of the entrance, e.g. entrance at 0 and hero at
		// 1.
		if ( (owner.cells[index] == -2) && (owner.cells[index+1] == -3) )
			owner.finishTraining(index);
	}
}
