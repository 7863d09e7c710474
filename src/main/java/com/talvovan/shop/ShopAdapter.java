/*
 * Feeds ShopListView's items list into the ListView, one row per map. Each row shows the map's
 * title on a button and its info text beside it, and picks an icon from the status and wuqi
 * values. It also attaches an ItemClickListener holding the row's id, pin, jiage and shengwang. A
 * row's data therefore reaches the purchase flow through that listener rather than through
 * getItem.
 */
package com.talvovan.shop;

import android.content.Context;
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

public class ShopAdapter extends BaseAdapter {
	final ShopListView shop;
	// 用于将布局文件实例化为实际的布局对象
	private LayoutInflater mInflater;

	public ShopAdapter(ShopListView shopListView, Context context) {
		this.shop = shopListView;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the list held by ShopListView, so setCategory must have filled items before the
		// adapter is used.
		return shop.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is not exposed here: every position yields null and, below, an id of 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = mInflater.inflate(R.layout.keji, null);
		Button button0 = (Button) view.findViewById(R.id.view_btn);

		TextView info_tv = (TextView) view.findViewById(R.id.title);

		button0.setBackgroundResource(R.drawable.bg_main_black);
		button0.setTextSize(17);

		button0.setText((String) shop.items.get(position).get("title"));
		button0.setTextColor(0xffffffff);
		info_tv.setTextSize(17);
		info_tv.setText((String) shop.items.get(position).get("info"));

		String title_str = (String) shop.items.get(position).get("title");
		String info = (String) shop.items.get(position).get("info");
		// The casts rely on buildItems having stored these keys as Integer values.
		int id = (Integer) shop.items.get(position).get("id");
		int jiage = (Integer) shop.items.get(position).get("jiage");
		int pin = (Integer) shop.items.get(position).get("pin");
		int shengwang = (Integer) shop.items.get(position).get("shengwang");

		ImageView item_image = (ImageView) view.findViewById(R.id.img);

		// Caps the icon at a seventh of the screen width; e.g. a width of 1080 gives 154 on each
		// side.
		item_image.setMaxHeight(GameState.screenWidth / 7);
		item_image.setMaxWidth(GameState.screenWidth / 7);

		int item_status = (Integer) shop.items.get(position).get("status");
		// Status 0 starts from one icon and switches on wuqi 2, 3 or 4. Statuses not handled in
		// this chain get no icon set here.
		if (item_status == 0) {
			int item_wuqi = (Integer) shop.items.get(position).get("wuqi");
			item_image.setImageResource(R.drawable.zhuangbei02);
			if (item_wuqi == 2)
				item_image.setImageResource(R.drawable.zhuangbei01);
			if (item_wuqi == 3)
				item_image.setImageResource(R.drawable.zhuangbei03);
			if (item_wuqi == 4)
				item_image.setImageResource(R.drawable.zhuangbei06);
		}
		if (item_status == 1)
			item_image.setImageResource(R.drawable.zhuangbei05);
		if (item_status == 5)
			item_image.setImageResource(R.drawable.zhuangbei08);
		if (item_status == 6)
			item_image.setImageResource(R.drawable.zhuangbei04);
		if (item_status == 8)
			item_image.setImageResource(R.drawable.zhuangbei07);
		if (item_status == 10)
			item_image.setImageResource(R.drawable.zhuangbei09);
		if (item_status == 3)
			item_image.setImageResource(R.drawable.zhuangbei10);
		if (item_status == 4)
			item_image.setImageResource(R.drawable.zhuangbei12);
		if (item_status == 11)
			item_image.setImageResource(R.drawable.zhuangbei13);
		if (item_status == 12)
			item_image.setImageResource(R.drawable.zhuangbei11);

		button0.setOnClickListener(new ItemClickListener(this, id, pin, jiage, shengwang, title_str, info));
		return view;
	}

}
