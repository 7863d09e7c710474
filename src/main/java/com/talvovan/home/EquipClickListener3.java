package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * On click, records the chosen slot's item id, slot status and type in GameState, then reloads the
 * list.
 */
class EquipClickListener3 implements View.OnClickListener {

	final EquipAdapter adapter;
	private final int itemId;
	private final int itemStatus;
	private final int itemType;

	EquipClickListener3(EquipAdapter adapter, int itemId, int itemStatus,int itemType) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.itemStatus = itemStatus;
		this.itemType=itemType;
	}

	@Override
	public void onClick(View v) {
		// showEquipItems is set after the three values are stored; HomeActionLayout, which reads
		// it, expects all of them to be in place already.
		GameState.equippedItemId=itemId;
		GameState.itemStatusFilter=itemStatus;
		GameState.weaponFilter=itemType;
		GameState.showEquipItems = true;
		adapter.list.refresh();
	}

}
