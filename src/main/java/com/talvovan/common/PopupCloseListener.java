/*
 * Click listener that dismisses the popup given at construction; it also holds a System_setup2,
 * but onClick acts only on the popup.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseListener implements View.OnClickListener {
	final System_setup2 owner;
	private final PopupWindow popup;

	PopupCloseListener(System_setup2 owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
	}
}
