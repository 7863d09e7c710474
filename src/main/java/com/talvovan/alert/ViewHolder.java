/*
 * Keeps a row's text view and its owning list; stored as the row's tag.
 */
package com.talvovan.alert;

import android.widget.TextView;

/**
 * 视图缓冲
 */
public final class ViewHolder {
	public TextView infoText;
	final AlertListView list;
	
	public ViewHolder(AlertListView list) {
		this.list = list;
	}
}
