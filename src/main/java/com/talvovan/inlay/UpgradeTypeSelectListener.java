/*
 * Copies the chosen upgrade type into UpgradeView and GameState by spinner position, which indexes
 * upgradeIds and upgradeNames in step. Example: position 2 sets selectedUpgradeId and
 * GameState.selectedLevel to 7. Position 0 sets selectedGemName to the empty name.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class UpgradeTypeSelectListener implements AdapterView.OnItemSelectedListener	{
	final UpgradeView owner;
	UpgradeTypeSelectListener(UpgradeView owner) {
		this.owner = owner;
	}
	
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		owner.selectedUpgradeId = owner.upgradeIds.get(position) ;
		owner.selectedUpgradeName = owner.upgradeNames.get(position) ;
		owner.selectedUpgradeIdText = owner.selectedUpgradeId + "";
		// Empty selectedGemName is what checkUpgrade reads as "nothing selected".
		GameState.selectedGemName = owner.selectedUpgradeName;
		GameState.selectedLevel = owner.selectedUpgradeId;
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
