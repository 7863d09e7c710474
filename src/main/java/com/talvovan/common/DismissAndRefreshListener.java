/*
 * Click handler that dismisses its popup first, then calls startLoadArchive on the owning
 * System_setup2.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

class DismissAndRefreshListener  implements View.OnClickListener {
	private final PopupWindow popup;
	DismissAndRefreshListener(System_setup2 aOwner, PopupWindow pp) {
		owner = aOwner;
		popup =pp;}	
   final System_setup2 owner;;


	public void onClick(View v){
		  popup.dismiss();
		  owner.startLoadArchive();
	}
}
