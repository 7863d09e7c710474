/*
 * Click handler that closes its popup and then calls attemptEscape on its T3_view owner.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class T3DismissClickListener implements android.view.View.OnClickListener {
    final T3_view owner;
	private final PopupWindow popup;

	T3DismissClickListener(T3_view owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.attemptEscape();
	}
}
