/*
 * Handles a tap on a ShopListView row: stores the row's id in GameState.shopId, then asks the list
 * to open its upgrade dialog with the row's name and num value.
 */
package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class ItemClickListener implements View.OnClickListener	{
	final ItemListAdapter owner;
	private final int itemId;
	private final String title;
	private final int num;

	ItemClickListener (ItemListAdapter owner,int itemId, String title,int num) {
		this.owner = owner;
		this.itemId = itemId;
		this.title = title;
		this.num = num;
	}
	
	public void onClick(View v) {
		GameState.shopId = itemId;
		owner.owner.showUpgradeDialog(title,num);
	}
	
}
