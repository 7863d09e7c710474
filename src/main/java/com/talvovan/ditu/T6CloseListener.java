/*
 * Dismisses T6_view's menuPopup when clicked, and does nothing else.
 */
package com.talvovan.ditu;

import android.view.View;

class T6CloseListener implements View.OnClickListener {
	private final T6_view owner;

	T6CloseListener(T6_view owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
	}
}
