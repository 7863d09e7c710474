/*
 * Supplies the CountryGallery's views. The item count comes from the gallery's ids array, which
 * CountryGallery creates with length 1, so the gallery holds one item. Each view shows the current
 * country's hall master, a good or evil tag and that country's picture. All of these are read from
 * the country table by GameState.currentCountry, not by position.
 */
package com.talvovan.inlay;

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

public class CountryAdapter extends BaseAdapter{
	private Context context;
	int styleId;
	final CountryGallery gallery;
	public CountryAdapter(CountryGallery countryGallery,Context context){
		gallery=countryGallery;
		this.context=context;
		// Reads the theme's resource at index 0 of StyleableIds.stateAttrs (0 if unset) and
		// recycles the TypedArray at once, keeping only the id used for item backgrounds.
		TypedArray ta = context.obtainStyledAttributes(StyleableIds.stateAttrs);
		styleId = ta.getResourceId(0, 0);
		ta.recycle();
	}
	@Override
	public int getCount() {
		return gallery.ids.length;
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
    	LayoutInflater inflater=LayoutInflater.from(context);
    	// Every call inflates a new layout; convertView is not reused.
    	View v=inflater.inflate(R.layout.gridview_list, null);
		ViewHolder vh=new ViewHolder();
    	vh.icon=(ImageView)v.findViewById(R.id.grid_image);
    	vh.icon.setMinimumHeight(GameState.screenHeight*4/5);
		// Width is derived from screen height so the picture keeps a 2:3 shape: with screenHeight
		// 480 the minimum is 256 wide by 384 tall.
		vh.icon.setMinimumWidth(GameState.screenHeight*8/15);
    	vh.label=(TextView)v.findViewById(R.id.grid_time);
    	v.setTag(vh);
    	vh.label.setText(GameState.currentCountryName+"馆主："+gallery.dbHelper.queryText("select guanzhu from country where en_name='"+GameState.currentCountry+"'")+
    			(gallery.dbHelper.queryInt("select gz from country where en_name='"+GameState.currentCountry+"'")==2?"（邪恶）":"（善良）"));
    	vh.label.setTextSize(17f);
    	vh.label.setTextColor(Color.WHITE);
    	int n=gallery.dbHelper.queryInt("select id from country where en_name='"+GameState.currentCountry+"'");
    	// The image array is indexed from its end: country id 1 uses entry 24, id 25 uses entry 0.
    	vh.icon.setImageBitmap(GameState.decodeBitmap(context,GameState.countryImages[25-n]));
    	v.setBackgroundResource(styleId);
    	return v;
	}
}
