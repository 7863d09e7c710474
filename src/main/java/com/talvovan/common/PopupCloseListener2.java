/*
 * Click handler that does nothing but dismiss the PopupWindow it was built with, whatever view was
 * clicked.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseListener2 implements View.OnClickListener {
	private final PopupWindow popup;
	PopupCloseListener2(System_setup2 aOwner, PopupWindow pp) {
		owner = aOwner;
		popup =pp;}	
   final System_setup2 owner;;


	public void onClick(View v){
		popup.dismiss();	
	}
}
