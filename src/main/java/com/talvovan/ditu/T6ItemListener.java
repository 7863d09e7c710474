/*
 * Dismisses the given popup, then applies the task reward through the owner's database helper
 * using the owner's context.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class T6ItemListener implements View.OnClickListener {
	private final T6_view owner;
	private final PopupWindow dialog;

	T6ItemListener(T6_view owner,
			PopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.database.applyTaskReward(owner.context);
	}

}
