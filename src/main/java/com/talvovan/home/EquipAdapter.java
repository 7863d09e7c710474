/*
 * Builds one row per entry of EquipListView2.items: a button with the title, a text with the info
 * line, and an icon chosen by the row's status and, for status 0, by its wuqi value. Tapping a
 * row's button hands that row's id, status and wuqi to an EquipClickListener3, which stores them
 * in GameState and reloads the list.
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


public class EquipAdapter extends BaseAdapter {
	
	final EquipListView2 list;
	private LayoutInflater inflater;

	public EquipAdapter(EquipListView2 list, Context context) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count follows list.items, which refresh fills before it installs this adapter.
		return list.items.size();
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
	public View getView(int position, View convertView, ViewGroup viewgroup) {

		// A new row is inflated from R.layout.keji on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.keji, null);
		Button btn = (Button) view.findViewById(R.id.view_btn);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		
		
		
		btn.setBackgroundResource(R.drawable.bg_main_black);
		btn.setTextSize(17);
		btn.setText((String) list.items.get(position)
				.get("title"));
		btn.setTextColor(Color.WHITE);
		
		title.setTextSize(17);
		title.setText((String) list.items.get(position).get("info"));
		
		

		// These unboxing casts throw if a row lacks an Integer "id", "status" or "wuqi"; every row
		// built by loadItems sets all three.
		int equip_id = (Integer) list.items
				.get(position).get("id");
		int equip_status = (Integer) list.items
				.get(position).get("status");
		int equip_wuqi= (Integer) list.items
				.get(position).get("wuqi");
		
		ImageView img=(ImageView) view.findViewById(R.id.img);
		// Icon size is capped at one seventh of GameState.screenHeight.
		img.setMaxHeight(GameState.screenHeight/7);
		img.setMaxWidth(GameState.screenHeight/7);	
		
		
		int status = (Integer) list.items
				.get(position).get("status");	
		// Status 0 starts from the zhuangbei02 icon and replaces it by weapon type: wuqi 3 gives
		// zhuangbei03, while wuqi 1 or 5 keeps zhuangbei02.
		if (status ==0)  {
		int wuqi = (Integer) list.items
				.get(position).get("wuqi");		
		img.setImageResource(R.drawable.zhuangbei02);
		if (wuqi==2)  img.setImageResource(R.drawable.zhuangbei01);
		if (wuqi==3)  img.setImageResource(R.drawable.zhuangbei03);
		if (wuqi==4)  img.setImageResource(R.drawable.zhuangbei06);
		}
		// For any status other than 0, 1, 5, 6, 8, 10 or 14, no setImageResource call is made.
		if (status ==1)  img.setImageResource(R.drawable.zhuangbei05);
		if (status ==5)  img.setImageResource(R.drawable.zhuangbei08);
		if (status ==6)  img.setImageResource(R.drawable.zhuangbei04);
		
		if (status ==8)  img.setImageResource(R.drawable.zhuangbei07);
		if (status ==10)  img.setImageResource(R.drawable.zhuangbei09);		
		
		if (status ==14)  img.setImageResource(R.drawable.zhuangbei14);		

		btn.setOnClickListener(new EquipClickListener3(this, equip_id,
				equip_status,equip_wuqi));
		return view;
	}

}
