/*
 * Spinner item listener for EquipmentSpinnerView: the chosen position indexes the holder's
 * parallel ids and names lists, which loadEquipment fills in adapter order.
 */
package com.talvovan.shop;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class EquipmentSpinnerListener implements AdapterView.OnItemSelectedListener {
	final EquipmentSpinnerView holder;

	EquipmentSpinnerListener(EquipmentSpinnerView vv) {
		holder = vv;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		holder.selectedId = holder.ids.get(arg2);
		holder.selectedName = holder.names.get(arg2);
		// Also stored in the shared GameState.selection, which show() resets to 0.
		GameState.selection=holder.selectedId;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
