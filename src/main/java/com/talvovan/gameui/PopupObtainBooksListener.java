/*
 * Closes its popup first and then calls obtainBooks on the owning BossView, so that call runs with
 * the popup gone.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

class PopupObtainBooksListener implements View.OnClickListener{  
	 final BossView owner;
	 PopupObtainBooksListener(BossView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}   
	 private final PopupWindow popup;    
	    @Override
	    public void onClick(View v) {    
	         popup.dismiss();    
	         owner.obtainBooks(); 
	    }    
	}
