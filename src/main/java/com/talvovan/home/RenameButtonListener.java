/*
 * Middle button of the child action popup: it dismisses the popup before opening the rename dialog
 * for GameState.selectedChildId.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class RenameButtonListener implements OnClickListener{
	private final PopupWindow popup;
	final ChildGallery2 p;

	RenameButtonListener(ChildGallery2 panel,PopupWindow p){
		this.p=panel;
		this.popup=p;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		p.renameChild();
	}
}
