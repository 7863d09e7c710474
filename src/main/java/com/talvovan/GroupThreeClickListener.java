/*
 * Click handler for the character-creation panel. It sets personality to 3 and unchecks three of
 * the panel's toggle buttons, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class GroupThreeClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	GroupThreeClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.slickButton.setChecked(false);
		panel.riskyButton.setChecked(false);
		panel.impulsiveButton.setChecked(false);
		panel.personality =3;
	}
}
