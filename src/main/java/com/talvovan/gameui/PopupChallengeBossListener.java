/*
 * Button handler that closes the given popup and then calls tryChallengeBoss on the owning
 * BossView, so the popup is gone before that call runs.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

class PopupChallengeBossListener implements View.OnClickListener{  
	 final BossView owner;
	 PopupChallengeBossListener(BossView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}   
	 private final PopupWindow popup;    
	    @Override
	    public void onClick(View v) {    
	         popup.dismiss();    
	         owner.tryChallengeBoss();
	    }    
	}
