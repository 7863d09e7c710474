/*
 * Turns the string array of a MaterialListView into rows, each a newly inflated alert layout whose
 * alert_info text shows one entry in white at size 19. The row count is the array length, so items
 * must be set before the adapter is attached.
 */
package com.talvovan.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvovan.R;

public class MaterialAdapter extends BaseAdapter {
	final MaterialListView list;
	private LayoutInflater mInflater;
	
	public MaterialAdapter(MaterialListView list,Context context) {
		super();
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MaterialViewHolder holder = new MaterialViewHolder(list);
		// convertView is always replaced by a new inflation, so rows are not reused.
		convertView = mInflater.inflate(R.layout.alert, null);
		holder.infoView = (TextView)convertView.findViewById(R.id.alert_info);
		holder.infoView.setText(list.items[position]);
		holder.infoView.setTextSize(19);	
		holder.infoView.setTextColor(Color.WHITE);
		convertView.setTag(holder);
			
		return convertView;
	}
	
}
