/*
 * Confirm-button handler for the upgrade popup: dismisses it, then calls
 * ItemUpgradeList.performUpgrade, which consumes gems and sets the item's level.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.PopupWindow;

class UpgradeConfirmListener implements View.OnClickListener{
	private final PopupWindow pw;
	final ItemUpgradeList list;
	UpgradeConfirmListener(ItemUpgradeList parent,PopupWindow popup){
		this.list=parent;
		this.pw=popup;
	}

	@Override
	public void onClick(View v) {
		pw.dismiss();
		list.performUpgrade();
	}	
	
}
