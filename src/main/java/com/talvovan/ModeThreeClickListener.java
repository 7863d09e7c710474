/*
 * Click handler for the character-creation panel. It sets weapon to 3 and unchecks three weapon
 * toggles, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	ModeThreeClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.swordButton.setChecked(false);
		panel.fistButton.setChecked(false);
		panel.bladeButton.setChecked(false);
		panel.weapon=3;
	}
}
