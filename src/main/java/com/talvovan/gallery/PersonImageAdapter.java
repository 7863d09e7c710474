/*
 * Adapter that builds one view for each RecruitGallery entry from the gallery's parallel arrays.
 * The item count is imageIds.length, and each view shows the portrait with names and details
 * joined as its label.
 */
package com.talvovan.gallery;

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

public class PersonImageAdapter extends BaseAdapter {
	final RecruitGallery gallery;
	private Context context;// 声明Context对象
	int backgroundResId;

	public PersonImageAdapter(RecruitGallery gallery, Context context) {
		this.gallery = gallery;
		this.context = context;// 初始化
		//创建TypedArray
		TypedArray array = context.obtainStyledAttributes(StyleableIds.stateAttrs);
		// The item background is the resource id of the first attribute in
		// StyleableIds.stateAttrs, taken from the context's theme; when that attribute is unset it
		// falls back to 0.
		this.backgroundResId = array.getResourceId(0, 0);
		//回收TypedArray
		array.recycle();
	}

	
	public int getCount() {
		return gallery.imageIds.length;
	}

	
	/**
	 * Items are identified only by position: getItem and getItemId both return it.
	 */
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.gridview_list, null);
		ViewHolder mViewHolder = new ViewHolder();
		// 根据布局文件初始化内部的控件
		mViewHolder.icon = (ImageView) view.findViewById(R.id.grid_image);
		// Both minimum sizes come from the screen height. For a height of 720 the image is at
		// least 576 tall and 384 wide, a 3:2 ratio.
		mViewHolder.icon.setMinimumHeight(GameState.screenHeight*4/5);
		mViewHolder.icon.setMinimumWidth(GameState.screenHeight*8/15);
		mViewHolder.label = (TextView) view.findViewById(R.id.grid_time);
		view.setTag(mViewHolder);
		mViewHolder.label.setText(gallery.names[position] + gallery.details[position]);
		mViewHolder.label.setTextSize(17);
		mViewHolder.label.setTextColor(Color.WHITE);
		//读取图片
		mViewHolder.icon.setImageBitmap(GameState.loadBitmap(context, gallery.imageIds[position]));		
		//layout元素上设置背景图片
		view.setBackgroundResource(backgroundResId);
		return view;
	}
}
