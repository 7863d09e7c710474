/*
 * Dialog button listener whose click simply cancels the dialog it belongs to, whichever button was
 * pressed.
 */
package com.talvovan.battle;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener{
	final BattleView screen;
	CancelClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
