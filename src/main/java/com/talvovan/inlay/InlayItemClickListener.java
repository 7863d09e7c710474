/*
 * Handles a tap on an equipment row: stores the row's id as GameState.selectedItemId, then has the
 * owning InlayListView check the chosen gem against it.
 */
package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class InlayItemClickListener implements View.OnClickListener {
	final InlayListAdapter owner;
	private final int itemId;
	private final String title;
	InlayItemClickListener(InlayListAdapter owner ,int itemId, String title) {
		this.owner = owner;
		this.itemId = itemId;
		this.title = title;
	}
	
	public void onClick(View v) {
		GameState.selectedItemId = itemId;
		owner.owner.attemptInlay(title);
	}
}
