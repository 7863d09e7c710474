/*
 * Click handler that closes its popup and does nothing else, for popups opened by a BossView.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissOnlyListener implements View.OnClickListener{  
	 final BossView owner;
	 PopupDismissOnlyListener(BossView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}   
	 private final PopupWindow popup;    
	    @Override
	    public void onClick(View v) {    
	         popup.dismiss();
	    }    
}
