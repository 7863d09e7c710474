/*
 * Adapts ShopListView.items to list rows. Each row shows only "title" on a button, and that button
 * gets an ItemClickListener carrying "id", "title2" and "num".
 */
package com.talvovan.inlay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.talvovan.R;

public class ItemListAdapter extends BaseAdapter {
	
	final ShopListView owner;
	private LayoutInflater mInflater;

	public ItemListAdapter(ShopListView owner, Context context) {
		this.owner = owner;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return owner.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// 显示数据
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView.
		convertView = mInflater.inflate(R.layout.keji, null);
		Button ib = (Button) convertView.findViewById(R.id.view_btn);
		ib.setTextSize(17);
		ib.setTextColor(Color.WHITE);
		ib.setBackgroundResource(R.drawable.bg_main_black);
		ib.setText((String) (owner.items.get(position).get("title")) + "　　");

		String itemName = (String) (owner.items.get(position).get("title2"));
		int itemId = (Integer) (owner.items.get(position).get("id"));
		// Every map in owner.items needs Integer "id" and "num" entries, or unboxing fails when
		// the row is drawn.
		int num = (Integer) (owner.items.get(position).get("num"));
		
		ib.setOnClickListener(new ItemClickListener(this,itemId,itemName,num));
		return convertView;
	}

}
