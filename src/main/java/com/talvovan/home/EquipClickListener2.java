/*
 * Row button handler for the equipment list: it stores the row's item id as the list's selection,
 * then equips that item.
 */
package com.talvovan.home;

import android.view.View;

class EquipClickListener2 implements View.OnClickListener{
    final EquipListAdapter adapter;
    private final int itemId;
    EquipClickListener2(EquipListAdapter equipListAdapter, int itemId) {
        this.adapter = equipListAdapter;
    	this.itemId = itemId;
    }

    public void onClick(View v) {
    	adapter.equipList.selectedId = itemId;
    	adapter.equipList.equipItem();
    }
}
