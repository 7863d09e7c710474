/*
 * Turns each map in ItemListView.items into a row with a button showing the title and a text
 * showing the info. Each button gets an ItemClickListener carrying that row's num, id, title and
 * info, so a tap can use the item through the owning ItemListView.
 */
package com.talvovan.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;


public class ItemListAdapter extends BaseAdapter {
	
	final ItemListView owner;
	private LayoutInflater inflater;

	public ItemListAdapter(ItemListView owner, Context context) {
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.keji, null);
		Button btn = (Button) view.findViewById(R.id.view_btn);
		TextView title = (TextView) view.findViewById(R.id.title);
		btn.setBackgroundResource(R.drawable.bg_main_black);
		btn.setTextSize(17);
		btn.setText((String) owner.items.get(position)
				.get("title"));
		btn.setTextColor(Color.WHITE);
		title.setTextSize(17);
		title.setText((String) owner.items.get(position).get("info"));
		String itemName = (String) owner.items
				.get(position).get("title");
		String itemIntro = (String) owner.items
				.get(position).get("info");
		// Every row map must hold Integer "id" and "num" values; a missing key makes the unboxing
		// cast throw a NullPointerException.
		int itemId = (Integer) owner.items
				.get(position).get("id");
		int itemNum = (Integer) owner.items
				.get(position).get("num");		
		btn.setOnClickListener(new ItemClickListener(this, itemNum, itemId,
				itemName, itemIntro));
		return view;
	}

}
