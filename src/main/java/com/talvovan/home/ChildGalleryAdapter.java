/*
 * Turns ChildGallery's parallel arrays into gallery items, one per entry of childImages. Each item
 * is a freshly inflated image with a white label over a theme background.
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

public class ChildGalleryAdapter extends BaseAdapter { 

	final ChildGallery childGallery;

	public ChildGalleryAdapter(ChildGallery childGallery, Context c) {  // 定义一个构造函数  
		this.childGallery = childGallery;
        context = c;  
        
		// The first attribute of StyleableIds.stateAttrs supplies the item background resource, or
		// 0 if it is unset; recycle releases the TypedArray.
		TypedArray typedArray = context.obtainStyledAttributes(StyleableIds.stateAttrs);
		itemBackground = typedArray.getResourceId(0, 0);
		typedArray.recycle();		
    }  

	public int getCount() {  // 获取图片的总数  
        return childGallery.childImages.length;   // 获得Gallery中的图片数  
    }  
    
    /**
     * Returns the position itself rather than a stored object.
     */
    public Object getItem(int position) {  // 获取图片在库中的位置  
        return position;  
    }  
    
    public long getItemId(int position) {  
        return position;  
    }  
   
    /**
     * convertView is ignored and a new view is inflated on every call. Minimum sizes follow screen
     * height: at 1000 pixels the icon is at least 800 tall and 533 wide.
     */
    public View getView(int position, View convertView, ViewGroup parent) {  

    	LayoutInflater factory = LayoutInflater.from(context);
	    final View itemView = factory.inflate(R.layout.gridview_list, null);
	    ViewHolder holder = new ViewHolder();
	    holder.icon = (ImageView) itemView.findViewById(R.id.grid_image);
	    holder.icon.setMinimumHeight(GameState.screenHeight*4/5);
	    holder.icon.setMinimumWidth(GameState.screenHeight*8/15);	    

	    holder.label = (TextView) itemView.findViewById(R.id.grid_time);
	    itemView.setTag(holder);
        
        holder.label.setText((String) childGallery.childLabels[position]);
        holder.label.setTextSize(17);
        holder.label.setTextColor(Color.WHITE);

        holder.icon.setImageBitmap(GameState.loadBitmap(context,childGallery.childImages[position]));
        
        itemView.setBackgroundResource(itemBackground);
        return itemView; 
    }  

    private Context context;  
    int itemBackground;
}
