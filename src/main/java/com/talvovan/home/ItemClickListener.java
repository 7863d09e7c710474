/*
 * Handles a tap on an item row: when the first GameState comparison holds, it either shows a
 * dialog with the zhengban11 text if owner.checkStatusOk fails, or, for items whose num is at
 * least one, records the item id in GameState and asks the owning ItemListView to use it with the
 * row's title and info.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ItemClickListener implements View.OnClickListener {

	final ItemListAdapter adapter;
	private final int num;
	private final int itemId;
	private final String title;
	private final String info;

	ItemClickListener(ItemListAdapter adapter, int num, int itemId,
			String title, String info) {
		this.adapter = adapter;
		this.num=num;
		this.itemId = itemId;
		this.title = title;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (GameState.aP.compareTo(GameState.O)>=0){
				
			if (!this.adapter.owner.checkStatusOk()) {
				  AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.owner.context);
				  GameState.a(this.adapter.owner.context.getResources().getText(R.string.zhengban11).toString(), "确定", builder,this.adapter.owner.context);
			} else {
				  // A num below one makes the tap do nothing.
				  if (num>=1) {
					  // The item id must be set in GameState.selectedPillId before useSelectedItem runs.
					  GameState.selectedPillId=itemId;
					  adapter.owner.useSelectedItem(title,info);
				  }
			}
			  
		}
	}

}
