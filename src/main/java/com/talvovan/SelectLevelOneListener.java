/*
 * CharacterCreateView handler: it unchecks the blade, club and fist buttons and records weapon 1,
 * without touching the clicked button's own checked state.
 */
package com.talvovan;

import android.view.View;
import android.view.View.OnClickListener;

class SelectLevelOneListener implements OnClickListener
{
	final CharacterCreateView owner;
	
	SelectLevelOneListener(CharacterCreateView v)
	{
		owner = v;
	}
	@Override
	public void onClick(View v) {
		owner.bladeButton.setChecked(false);
		owner.clubButton.setChecked(false);
		owner.fistButton.setChecked(false);
		owner.weapon = 1;
	}
}
