/*
 * Clicking the attached button kills the app's own process at once, with nothing else done first.
 */
package com.talvovan.alert;

import android.os.Process;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final CharacterPanel parent;

	ExitClickListener(CharacterPanel parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		Process.killProcess(Process.myPid());
	}
}
