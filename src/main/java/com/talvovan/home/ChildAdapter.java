/*
 * Supplies the gallery's item views from the parallel arrays that ChildGallery2.loadChildren
 * fills, one item per entry in images with the caption at the same index. Each item is a new
 * gridview_list inflation holding a portrait sized from the screen height, a white caption and a
 * themed background.
 */
package com.talvovan.home;

import android.content.Context;
import android.content.res.TypedArray;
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

public class ChildAdapter extends BaseAdapter {	
	private Context context;

	int itemBackgroundRes;
	final ChildGallery2 p;	

	public ChildAdapter(ChildGallery2 panel,Context c) {
		p=panel;
		context = c;
		// Reads the first attribute of StyleableIds.stateAttrs once, falling back to 0 when it is
		// unset, and recycles the TypedArray right after.
		TypedArray a = c.obtainStyledAttributes(StyleableIds.stateAttrs);
		itemBackgroundRes = a.getResourceId(0, 0);
		a.recycle();	
	}

	@Override
	public int getCount() {
		return p.images.length;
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
		LayoutInflater inflater = LayoutInflater.from(context);
		View gridview = inflater.inflate(R.layout.gridview_list, null);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) gridview.findViewById(R.id.grid_image);
		// Minimum size follows screen height only: at 1080 px tall this gives height 864 and width
		// 576, a 2:3 portrait.
		holder.icon.setMinimumHeight(4*GameState.screenHeight/5);
		holder.icon.setMinimumWidth(8*GameState.screenHeight/15);
		holder.label = (TextView) gridview.findViewById(R.id.grid_time);
		gridview.setTag(holder);	
		
		holder.label.setText(p.captions[position]);
		holder.label.setTextSize(17);
		holder.label.setTextColor(Color.WHITE);
		holder.icon.setImageBitmap(GameState.loadBitmap(context,p.images[position]));
		gridview.setBackgroundResource(itemBackgroundRes);
		return gridview;
	}
}
