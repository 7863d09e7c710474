/*
 * Spinner item listener for WifeSelectView: the chosen position indexes the holder's parallel ids
 * and names lists, and that id is copied into the holder and into GameState.selectedWife.
 */
package com.talvovan.battle;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final WifeSelectView holder;
	SpinnerSelectionListener(WifeSelectView vv){
		holder=vv;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		holder.selectedId=holder.ids.get(arg2);
		holder.selectedName=holder.names.get(arg2);
		GameState.selectedWife=holder.selectedId;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
