/*
 * Click handler for one country button on the map. While the owner is not busy, it asks the owner
 * for the indexed popup, and the owner uses only limit (the button index) as the route
 * destination.
 */
package com.talvovan.ditu;

import android.view.View;

class PageClickListener
	implements View.OnClickListener
{
	
	private final String detail;
	private final String label;
	private final int limit;
	private final int position;
	final T4_view owner;

	PageClickListener(T4_view t4_view, String string, int position, String details, int key)
	{
		this.owner = t4_view;
		this.label = string;
		this.position = position;
		this.detail = details;
		this.limit = key;
	}

	@Override
	public void onClick(View view)
	{
		if (!this.owner.isBusy)
			this.owner.showIndexedPopup(this.label, this.position, this.label, this.detail, this.limit);
	}
}
