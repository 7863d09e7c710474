/*
 * Popup button listener on a System_setup2 owner that dismisses first, so the popup is already
 * closed even if the owner's settings backup throws.
 */
package com.talvovan.common;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup, then backs the save up (BackupManager.backup).
 */
class DismissAndClearListener implements View.OnClickListener {
	final System_setup2 owner;
	private final PopupWindow popup;

	DismissAndClearListener(System_setup2 owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.popup.dismiss();
		this.owner.settings.backup();
	}
}
