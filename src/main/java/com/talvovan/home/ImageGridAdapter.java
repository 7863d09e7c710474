/*
 * Grid adapter that builds one cell per entry in the host PersonGallery's imageIds array. Each
 * image is paired with the label at the same index in host.labels. Every cell gets the background
 * resource that the constructor reads once from the first attribute of StyleableIds.stateAttrs.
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

public class ImageGridAdapter extends BaseAdapter {
    final PersonGallery host;

    private Context context;

    int backgroundResId;

    public ImageGridAdapter(PersonGallery p1, Context context) {
        super();
        this.host = p1;
        this.context = context;
        // The resource id is read once here and the TypedArray is recycled; 0 is the fallback when
        // the attribute is not set.
        TypedArray a = context.obtainStyledAttributes(StyleableIds.stateAttrs);
        this.backgroundResId = a.getResourceId(0, 0);
        a.recycle();
    }

    @Override
    public int getCount() {
        // labels must be at least as long as imageIds, because getView indexes both arrays with
        // the same position.
        return this.host.imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are just their positions; callers map a position back to data through the host's
        // arrays.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell from R.layout.gridview_list and attaches a new ViewHolder
        // to it as its tag.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.gridview_list, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.icon = (ImageView) view
                .findViewById(R.id.grid_image);
        // Min and max heights are both half of GameState.screenHeight, which pins the icon height.
        viewHolder.icon
                .setMinimumHeight(GameState.screenHeight / 2);
        viewHolder.icon
                .setMaxHeight(GameState.screenHeight / 2);
        viewHolder.label = (TextView) view.findViewById(R.id.grid_time);
        view.setTag(viewHolder);
        viewHolder.label.setText(this.host.labels[position]);
        viewHolder.label.setTextSize(17f);
        viewHolder.label.setTextColor(Color.WHITE);
        // The bitmap is loaded through GameState.loadBitmap each time a cell is built.
        viewHolder.icon.setImageBitmap(GameState.loadBitmap(this.context, this.host.imageIds[position]));
        view.setBackgroundResource(this.backgroundResId);
        return view;
    }
}
