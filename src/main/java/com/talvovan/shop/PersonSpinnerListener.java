/*
 * Spinner item listener for PersonSpinnerView: the chosen position indexes the holder's parallel
 * ids and names lists, which loadPersons fills in adapter order.
 */
package com.talvovan.shop;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class PersonSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PersonSpinnerView holder;

	PersonSpinnerListener(PersonSpinnerView vv) {
		holder = vv;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		holder.selectedId = holder.ids.get(arg2);
		holder.selectedName = holder.names.get(arg2);
		// Position 0 is the fixed leading entry, so picking it writes 0 here.
		GameState.selection=holder.selectedId;//select person id
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
