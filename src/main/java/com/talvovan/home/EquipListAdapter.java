/*
 * Builds one row per map in EquipListView.items. Each row has a button titled with the item's
 * level and name, a text with its stat bonus, and an icon chosen by the item's status and, for
 * status 0, its wuqi value. Tapping the button passes the row's id to EquipClickListener2, which
 * sets the list's selection and equips the item. Rows read the keys title, info, id, status and
 * wuqi, which queryItems puts into every map.
 */
package com.talvovan.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.GameState;

import java.util.Map;

	public class EquipListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	final EquipListView equipList;

	public EquipListAdapter(EquipListView _equipList, Context context) {
		equipList = _equipList;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The row count tracks the items list, so items must be set before this adapter is attached.
	 */
	public int getCount() {
		return equipList.items.size();
	}

	/**
	 * No item object or id is exposed here; each row carries its id through the click listener
	 * instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	   /**
	    * Make a view to hold each row.
	    *
	    * @see android.widget.ListAdapter#getView(int, android.view.View,
	    *      android.view.ViewGroup)
	    */
	   public View getView(int position, View convertView, ViewGroup parent) {
		    // A new row is inflated on every call, so no recycled view state carries over.
		    convertView = mInflater.inflate(R.layout.keji, null);  
		    final Button button = (Button) convertView.findViewById(R.id.view_btn);
			final TextView material = (TextView) convertView.findViewById(R.id.title);
			
			button.setBackgroundResource(R.drawable.bg_main_black);
			button.setTextSize(17);
			button.setText((String) equipList.items.get(position).get("title"));
			button.setTextColor(Color.WHITE);
			
			material.setTextSize(17);
			material.setText((String) equipList.items.get(position).get("info"));
			

			String title = (String) equipList.items.get(position).get("title");		
			String diyiwei = (String)equipList.items.get(position).get("info");
			// The unboxing casts require the id, status and wuqi entries to be Integer values.
			int wujiang_id = (Integer) equipList.items.get(position).get("id");
			
			ImageView imgView = (ImageView)convertView.findViewById(R.id.img);
			
			// Icon bounds scale with screen height: at 1400 pixels the image is capped at 200 by
			// 200.
			imgView.setMaxHeight(GameState.screenHeight / 7);
			imgView.setMaxWidth(GameState.screenHeight / 7);
			
			int wpstatus = (Integer) equipList.items.get(position).get("status");
			// Status 0 starts from zhuangbei02 and is replaced for wuqi 2, 3 or 4; any other wuqi
			// keeps the default.
			if (wpstatus==0) {
				int wq = (Integer) equipList.items.get(position).get("wuqi");
				imgView.setImageResource(R.drawable.zhuangbei02);	
				if (wq==2) {
					imgView.setImageResource(R.drawable.zhuangbei01);	
				}
				if (wq==3) {					
					imgView.setImageResource(R.drawable.zhuangbei03);
				}
				if (wq==4) {
					imgView.setImageResource(R.drawable.zhuangbei06);	
				}				
			} 
			// Each later check tests a different status, so at most one applies. Statuses 7, 9,
			// 11, 12, 13 and those above 14 set no image and keep whatever the layout provides.
			if (wpstatus==1) {				
				imgView.setImageResource(R.drawable.zhuangbei05);
			}
			if ((wpstatus==5)) {				
				imgView.setImageResource(R.drawable.zhuangbei08);
			}
			if ((wpstatus==6)) {				
				imgView.setImageResource(R.drawable.zhuangbei04);
			}
			if ((wpstatus==8)) {				
				imgView.setImageResource(R.drawable.zhuangbei07);
			}
			if ((wpstatus==10)) {				
				imgView.setImageResource(R.drawable.zhuangbei09);
			}
			if (wpstatus==3) {				
				imgView.setImageResource(R.drawable.zhuangbei10);
			}
			if (wpstatus==4) {				
				imgView.setImageResource(R.drawable.zhuangbei12);
			}
			if (wpstatus==2) {				
				imgView.setImageResource(R.drawable.zhuangbei11);
			}
			if (wpstatus==14) {				
				imgView.setImageResource(R.drawable.zhuangbei14);
			}

			button.setOnClickListener(new EquipClickListener2(this,wujiang_id));

	       return convertView;
	   }
}
