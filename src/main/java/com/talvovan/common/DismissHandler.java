/*
 * Handler that dismisses the owner's progress dialog on a message whose what is 0; other codes are
 * ignored.
 */
package com.talvovan.common;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final System_setup2 owner;

	DismissHandler(System_setup2 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0)
			this.owner.progressDialog.dismiss();
	}
}
