package com.talvovan.alert;

import android.view.View;

import com.talvovan.common.AppUtil;

class ReturnClickListener implements View.OnClickListener {

	final CharacterPanel parent;

	ReturnClickListener(CharacterPanel parent) {
		this.parent = parent;
	}

	/**
	 * Ignored while AppUtil.locked is set. Otherwise it signals the return through a shared flag
	 * and clears the panel.
	 */
	public void onClick(View v) {
		if (!AppUtil.locked) {
			AppUtil.returnPressed = true;
			parent.removeAllViews();
		}
	}
}
