/*
 * Click handler that passes its stored label, position, detail and limit to the owner's
 * showIndexedPopup, giving label twice. It ignores clicks while the owner's isBusy flag is set.
 */
package com.talvovan.ditu;

import android.view.View;

class T3ItemClickListener implements android.view.View.OnClickListener {
    final T3_view owner;
	private final String label;
	private final int position;
	private final String detail;
	private final int limit;

	T3ItemClickListener(
			T3_view owner, String label, int position, String detail, int limit
	) {
		this.owner = owner;
		this.label = label;
		this.position = position;
		this.detail = detail;
		this.limit = limit;
	}

	@Override
	public void onClick(View v) {
		if (!owner.isBusy) {
			owner.showIndexedPopup(label, position, label, detail, limit);
		}
	}
}
