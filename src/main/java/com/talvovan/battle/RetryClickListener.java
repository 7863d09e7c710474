/*
 * Dialog button listener that cancels the dialog first and then asks the BattleView to retry.
 */
package com.talvovan.battle;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener{
	final BattleView screen;
	RetryClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		screen.retry();
	}
}
