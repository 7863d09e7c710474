/*
 * Click listener that dismisses the given popup and, unlike PopupCloseListener, takes no owner.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	private final PopupWindow popup;

	PopupDismissListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
