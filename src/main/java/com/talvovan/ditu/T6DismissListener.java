/*
 * Dismisses T6_view's menuPopup on click, which is the same effect as T6CloseListener.
 */
package com.talvovan.ditu;

import android.view.View;

class T6DismissListener implements View.OnClickListener {
	private final T6_view owner;

	T6DismissListener(T6_view owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
	}
}
