/*
 * Close handler for the battle popup from MazeView.showInfoPopup: dismisses it, then lets
 * handleDefeat apply the loss penalty if GameState.battleLost is set.
 */
package com.talvovan.gameui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissRetryListener implements View.OnClickListener{  
	 final MazeView owner;
	 PopupDismissRetryListener(MazeView owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}   
	 private final PopupWindow popup;    
	    @Override
	    public void onClick(View v) {    
	         popup.dismiss();
	         owner.handleDefeat();
	    }    
	}
