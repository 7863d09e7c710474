/*
 * Click handler that passes its stored label, position, detail and limit to the owner's
 * onCountryClick, giving label twice. It ignores clicks while the owner is moving.
 */
package com.talvovan.ditu;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final String label;
	private final int position;
	private final String detail;
	private final int limit;

	ItemClickListener(
			EuropeMapView owner, String label, int position, String detail, int limit
	) {
		this.owner = owner;
		this.label = label;
		this.position = position;
		this.detail = detail;
		this.limit = limit;
	}

	@Override
	public void onClick(View v) {
		// No new selection is taken while a walk is in progress.
		if (!owner.moving) {
			owner.onCountryClick(label, position, label, detail, limit);
		}
	}
}
