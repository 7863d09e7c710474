/*
 * CharacterCreateView handler: it unchecks the underdog, rich and commoner buttons and records
 * education 3, without touching the clicked button itself.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class SelectModeThreeListener implements OnClickListener
{
	final CharacterCreateView owner;
	
	SelectModeThreeListener(CharacterCreateView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.underdogButton.setChecked(false);
		owner.richButton.setChecked(false);
		owner.commonerButton.setChecked(false);
		owner.education = 3;
	}
}
