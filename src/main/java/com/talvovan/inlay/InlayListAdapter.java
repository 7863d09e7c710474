/*
 * Feeds InlayListView.items into the list, one inflated row per map. Each row shows "title" on a
 * button and "title3" in a text view. The button gets an InlayItemClickListener carrying the row's
 * "id" and "title2".
 */
package com.talvovan.inlay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;

public class InlayListAdapter extends BaseAdapter {

	final InlayListView owner;
	private LayoutInflater mInflater;

	public InlayListAdapter(InlayListView owner, Context context) {
		this.owner = owner;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return owner.items.size();
	}

	/**
	 * getItem and getItemId return fixed values; rows are read straight from owner.items by
	 * position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// 显示数据
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and any passed-in convertView is replaced.
		convertView = mInflater.inflate(R.layout.keji, null);
		Button ib = (Button) convertView.findViewById(R.id.view_btn);
		ib.setTextSize(17);
		ib.setTextColor(Color.WHITE);
		ib.setBackgroundResource(R.drawable.bg_main_black);
		ib.setText((String) (owner.items.get(position).get("title")) + "　　");
		TextView tv = (TextView) convertView.findViewById(R.id.title);
		tv.setTextSize(17);
		tv.setTextColor(Color.WHITE);
		tv.setText((String) (owner.items.get(position).get("title3")));
		String recordName = (String) (owner.items.get(position).get("title2"));
		// The "id" entry must be an Integer, as loadItems stores it.
		int recordId = (Integer) (owner.items.get(position).get("id"));
		ib.setOnClickListener(new InlayItemClickListener(this,recordId,recordName));
		return convertView;
	}
}
