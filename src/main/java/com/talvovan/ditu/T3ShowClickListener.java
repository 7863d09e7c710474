/*
 * Click handler that closes its popup and then calls applyTaskReward on the owner's database
 * object, passing the owner's context.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class T3ShowClickListener implements android.view.View.OnClickListener {
    final T3_view owner;
	private final PopupWindow popup;

	T3ShowClickListener(T3_view owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.database.applyTaskReward(owner.context);
	}
}
