/*
 * Click handler for the character-creation panel. It sets weapon to 4 and unchecks three weapon
 * toggles, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class ModeFourClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	ModeFourClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.clubButton.setChecked(false);
		panel.bladeButton.setChecked(false);
		panel.swordButton.setChecked(false);
		panel.weapon=4;
	}
}
