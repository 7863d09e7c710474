/*
 * Click handler that dismisses the PopupWindow passed to its constructor and touches no other
 * state of its owner.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements View.OnClickListener{
	 final System_setup2 owner;
	  private final PopupWindow popup;		  
	PopupDismissListener2(System_setup2 aOwner, PopupWindow pp) {
			owner = aOwner;
			popup = pp;}

    public void onClick(View v) {
    	popup.dismiss();
    }
            
}
