/*
 * Shows a string array as list rows: setItems stores the array, then attaches a new AlertAdapter
 * that reads it back through this view.
 */
package com.talvovan.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

/**
 * 对话框内的列表视图
 * 
 * @see com.talvovan.alert
 */
public class AlertListView extends ListView {
	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	String[] items;
	Context context;
	public AlertListView(Context context) {
		super(context);
		// A cache color hint of 0 makes the list's scroll cache transparent.
		this.setCacheColorHint(0);
		this.context = context;
	} 
	
	public void setItems(String[] items, int style) {
		this.items = items;	
		this.setAdapter(new AlertAdapter(this, context));
	}
}
