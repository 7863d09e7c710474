/*
 * Click handler for one row button. It stores the row's id in GameState.selectedId and then calls
 * checkUpgrade on the adapter's owning list with the row's name, so the id is set before that
 * call.
 */
package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class ItemPickClickListener implements android.view.View.OnClickListener {
    final ItemPickerAdapter owner;
	private final int itemId;
	private final String itemName;

	ItemPickClickListener(ItemPickerAdapter owner, int itemId, String itemName) {
		this.owner = owner;
		this.itemId = itemId;
		this.itemName = itemName;
	}

	@Override
	public void onClick(View v) {
        GameState.selectedId = itemId;
        owner.owner.checkUpgrade(itemName);
	}
}
