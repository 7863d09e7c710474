/*
 * Click handler for the character-creation panel. It sets personality to 1 and unchecks three of
 * the panel's toggle buttons, so they behave like a radio group.
 */
package com.talvovan;

import android.view.View;

class GroupOneClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	GroupOneClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.impulsiveButton.setChecked(false);
		panel.riskyButton.setChecked(false);
		panel.steadyButton.setChecked(false);
		panel.personality =1;
	}
}
