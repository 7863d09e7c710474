/*
 * When a person is picked, stores the id at the same position in personIds as GameState.personId
 * and reloads the item list.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class UpgradePersonSelectListener implements AdapterView.OnItemSelectedListener	{
	final UpgradeView owner;
	UpgradePersonSelectListener(UpgradeView owner) {
		this.owner = owner;
	}
	
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		GameState.personId =  owner.personIds.get(position);
		owner.refreshList();
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
