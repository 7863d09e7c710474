/*
 * Click handler that makes the settings panel save the name typed in its edit box.
 */
package com.talvovan.common;

import android.view.View;

class RenameListener implements View.OnClickListener {

	final System_setup2 owner;

	RenameListener(System_setup2 System_setup2) {
		owner = System_setup2;
	}

	@Override
	public void onClick(View view) {
		owner.renameCharacter();
	}

}
