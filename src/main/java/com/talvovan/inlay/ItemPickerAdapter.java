/*
 * List adapter over the owner's items, each a map with title, title2, title3 and id keys. For each
 * entry it inflates a row with a button and a text. The button shows title, and a click passes id
 * and title2 on through ItemPickClickListener.
 */
package com.talvovan.inlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;

public class ItemPickerAdapter extends BaseAdapter {
    final ItemUpgradeList owner;
    private LayoutInflater mInflater;
    
    public ItemPickerAdapter(ItemUpgradeList owner, Context context) {
        this.owner = owner;
		this.mInflater =LayoutInflater.from(context);
	}

	/**
	 * The count is read from owner.items on every call, so it follows whatever list the owner
	 * currently holds.
	 */
	public int getCount() {
        return owner.items.size();
    }

    public Object getItem(int position) {
        return null; 
    }

    public long getItemId(int position) {
        return 0; 
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = mInflater.inflate(R.layout.keji, null);
        
        Button btn = (Button) convertView.findViewById(R.id.view_btn);
        btn.setTextSize(17);
        btn.setTextColor(0xffffffff);
        btn.setBackgroundResource(R.drawable.bg_main_black);
        // Two full-width spaces are appended after the title.
        btn.setText((String) owner.items.get(position).get("title")+"　　");
        TextView tv = (TextView) convertView.findViewById(R.id.title);
        tv.setTextSize(17);
        tv.setTextColor(0xffffffff);
        tv.setText((String) owner.items.get(position).get("title3"));
        
        String title2=(String) owner.items.get(position).get("title2");
        // The id value is cast to Integer and unboxed, so a missing id key gives null and throws
        // NullPointerException.
        int id=(Integer) owner.items.get(position).get("id");
        btn.setOnClickListener(new ItemPickClickListener(this, id, title2));
        
        return convertView;
    }

	
}
