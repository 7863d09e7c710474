/*
 * Supplies rows for an AlertListView: the row count is the length of the list's items array, and
 * each row is inflated from the alert layout, with its text taken from the matching array entry
 * and shown at size 19 in white.
 */
package com.talvovan.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvovan.R;

/**
 * 对话框数据适配器
 * 
 * @see com.talvovan.alert
 */
public class AlertAdapter extends BaseAdapter {
	final AlertListView list;
	private LayoutInflater inflater;
	
	public AlertAdapter(AlertListView list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// setItems must have assigned the array first, or reading its length throws a
		// NullPointerException.
		return list.items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder(list);
		convertView = inflater.inflate(R.layout.alert, null);
		holder.infoText = (TextView)convertView.findViewById(R.id.alert_info);
		holder.infoText.setText(list.items[position]);
		holder.infoText.setTextSize(19);
		holder.infoText.setTextColor(Color.WHITE);
		// Attaches the holder to the row view so it can be fetched later through getTag.
		convertView.setTag(holder);
		return convertView;
	}

}
