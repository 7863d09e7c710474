/*
 * Adapter that turns the gallery's parallel arrays (labels, imagePaths and imageIds) into grid
 * cells, one per entry of imageIds. Each cell shows its label and either a picture decoded from a
 * file path or a bitmap loaded from an image id. The cell background is read once from a themed
 * attribute in the constructor and applied to every cell.
 */
package com.talvovan.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.File;

public class WifeGalleryAdapter extends BaseAdapter {
   final Wife_gallery gallery;
   private Context context;
   int backgroundResId;
   
   public WifeGalleryAdapter(Wife_gallery gallery,Context context){
	   super();
	   this.gallery=gallery;
       this.context =context;
       //从自定义属性中取得条目背景
		TypedArray typedArray = context.obtainStyledAttributes(StyleableIds.stateAttrs);                                          
		// This is the resource at index 0 of stateAttrs, or 0 when the theme doesn't set one, in
		// which case getView clears each cell's background.
		backgroundResId = typedArray.getResourceId(0, 0);    
        typedArray.recycle();  //获取完得到的TypedArray，必须通过recycle函数释放掉
   }

   @Override
   public int getCount() {
       // The count follows imageIds, so labels and imagePaths must be at least as long or getView
       // fails at that position.
       return gallery.imageIds.length;
   }

   @Override
   public Object getItem(int position) {
       // Both the item and its id are just the position; callers read the data from the gallery
       // arrays.
       return position;
   }

   @Override
   public long getItemId(int position) {
       return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {	
       // A new cell is inflated on every call, so each returned view and its ViewHolder tag are
       // fresh.
       View view = LayoutInflater.from(context).inflate(R.layout.gridview_list, null);
       ViewHolder viewHolder = new ViewHolder();
       viewHolder.icon = (ImageView)view.findViewById(R.id.grid_image);
       viewHolder.label = (TextView)view.findViewById(R.id.grid_time);
       // Both minimum sides are tied to the screen height: for a height of 1280 that gives 1024
       // high and 682 wide.
       viewHolder.icon.setMinimumHeight(GameState.screenHeight*4/5);
       viewHolder.icon.setMinimumWidth(GameState.screenHeight*8/15);
       view.setTag(viewHolder);
       viewHolder.label.setText(gallery.labels[position]);
       viewHolder.label.setTextSize(17);
       viewHolder.label.setTextColor(Color.WHITE);
       // Only a path longer than 10 characters is treated as a file; a null or shorter path falls
       // back to the bundled image id.
       if(gallery.imagePaths[position]!=null&&gallery.imagePaths[position].length()>10){
   		BitmapFactory.Options opt =new BitmapFactory.Options();
   		// RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
   		// ARGB_8888.
   		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
	    opt.inPurgeable = true;  
		opt.inInputShareable = true; 
		File picture=new File(gallery.imagePaths[position]);
	   // The sample size grows with the file's size in bytes. A 102400-byte file is below 307200,
	   // so it gets 3, which BitmapFactory rounds down to 2, halving each side. A missing file has
	   // length 0 and gets 1.
	   if(picture.length()<20480)
	   opt.inSampleSize =1;
	   else if(picture.length()<51200)
	   opt.inSampleSize =2;
	   else if(picture.length()<307200)
	   opt.inSampleSize =3;
	   else if(picture.length()<819200)
	   opt.inSampleSize =4;
	   else if(picture.length()<1048576)
	   opt.inSampleSize =5;
	   else
	   opt.inSampleSize =6;
       viewHolder.icon.setImageBitmap(BitmapFactory.decodeFile(gallery.imagePaths[position],opt));
       }
       else
       viewHolder.icon.setImageBitmap(GameState.loadBitmap(context,gallery.imageIds[position]));
       view.setBackgroundResource(backgroundResId);        
       return view;
   }
}
