/*
 * Holds the text view of one material row and is stored as that row's tag.
 */
package com.talvovan.shop;

import android.widget.TextView;

public final class MaterialViewHolder {
	final MaterialListView list;
	public TextView infoView;

	public MaterialViewHolder(MaterialListView list) {
		this.list = list;
	}
}
