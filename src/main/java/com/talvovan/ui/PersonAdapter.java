/*
 * Supplies the RecruitGallery with one card per recruitable person. Each card is inflated fresh
 * from gridview_list, labelled with the gallery's description text and shown with a hero bitmap.
 */
package com.talvovan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.StyleableIds;
import com.talvovan.common.GameState;
import com.talvovan.common.ViewHolder;

public class PersonAdapter extends BaseAdapter {
	int backgroundRes;

	public PersonAdapter(RecruitGallery recruitGallery, Context ctx) {
		super();
		this.owner = recruitGallery;
		context = ctx;
		TypedArray arr = ctx.obtainStyledAttributes(StyleableIds.stateAttrs);
		backgroundRes = arr.getResourceId(0, 0);
		arr.recycle();
	}

	@Override
	public int getCount() {
		// reload() sizes slots to the row count, so this equals the number of persons in the list.
		return owner.slots.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.gridview_list, null);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.grid_image);
		holder.icon.setMinimumHeight(GameState.screenHeight * 4 / 5);
		// Both minimums are based on screen height: 4/5 of it for height and 2/5 of it for width.
		holder.icon.setMinimumWidth(GameState.screenHeight * 6 / 15);
		holder.label = (TextView) view.findViewById(R.id.grid_time);
		view.setTag(holder);
		holder.label.setText(owner.descriptions[position]);
		holder.label.setTextSize(17F);
		holder.label.setTextColor(Color.WHITE);

		int imgId=owner.ids[position];
		// Person ids map to heroImageIds with an offset of 76, so ids must be at least 76. For
		// example, id 80 uses index 4.
		Bitmap bmp=GameState.loadBitmapById(context, GameState.heroImageIds[imgId-76]);
		holder.icon.setImageBitmap(bmp);
		view.setBackgroundResource(backgroundRes);
		return view;
	}

	private Context context;
	final RecruitGallery owner;
}
