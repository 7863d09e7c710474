/*
 * Close handler for the challenge battle popup: dismisses it, then calls refreshButtons so the
 * panel re-reads the database and rebuilds its buttons.
 */
package com.talvovan.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class ChallengeConfirmListener implements OnClickListener {	
	private final PopupWindow popup;
	final BattleMenuView owner;
	 ChallengeConfirmListener(BattleMenuView aControl,PopupWindow pp)
	  {	owner = aControl;
	  	  popup =pp;
	  }
		
	public void onClick(View v){

		popup.dismiss();

		owner.refreshButtons();
	}
}
