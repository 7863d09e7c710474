/*
 * Builds grid cells from a gallery's parallel arrays. Each call to getView inflates a new cell,
 * labels it from names, shows the bitmap decoded from imageIds, and applies a background resolved
 * once in the constructor.
 */
package com.talvovan.gallery;

import android.content.Context;
import android.content.res.TypedArray;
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

// Grid of the gallery's images, each labelled with its time text
public class ImageGridAdapter extends BaseAdapter {
	final MarriageGallery gallery;
	private Context context = null;
	int itemBackground;
	
	public ImageGridAdapter(MarriageGallery gallery, Context context) {
		this.gallery = gallery;
		this.context = context;
		
		// Takes the first attribute in the set; 0 is the fallback id when the theme leaves it
		// undefined, and recycle hands the array back once read.
		TypedArray a = context.obtainStyledAttributes(StyleableIds.stateAttrs);
		itemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		// The cell count follows imageIds; names must be at least as long, or getView throws for
		// the extra positions.
		return gallery.imageIds.length;
	}

	@Override
	public Object getItem( int position) {
		// The position doubles as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gridview_list, null);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.grid_image);
        // Minimum sizes scale with screen width, multiplying before integer division: a width of
        // 1080 gives 864 high and 576 wide.
        holder.icon.setMinimumHeight(GameState.screenWidth * 4/5);
		holder.icon.setMinimumWidth(GameState.screenWidth * 8/15);
		holder.label = (TextView) view.findViewById(R.id.grid_time);
		view.setTag(holder);
		
		holder.label.setText(gallery.names[position]);
		holder.label.setTextSize(17);
		holder.label.setTextColor(0xffffffff);
		holder.icon.setImageBitmap(GameState.decodeBitmap(context, gallery.imageIds[position]));
		
		// Every cell gets the same background id stored at construction.
		view.setBackgroundResource(itemBackground);
		return view;
	}
}
