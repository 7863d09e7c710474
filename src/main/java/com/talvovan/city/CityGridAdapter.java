/*
 * Supplies the single city-lord item shown by CityView's gallery, and builds a fresh view each
 * time one is requested. The item count comes from the owner's itemCounts array, which CityView
 * creates with length one. Each view reads the current country's challenge flag through the
 * owner's database helper. When the flag is nonzero, the label and portrait come from the player's
 * own row in mains, with the portrait decoded from a file path. Otherwise the country's default
 * image is looked up by its id. The background resource is read once from the theme, in the
 * constructor.
 */
package com.talvovan.city;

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

public class CityGridAdapter extends BaseAdapter {
	final CityView owner;

	private Context context;

	public CityGridAdapter(CityView owner, Context context) {
		this.owner = owner;
		this.context = context;
		final TypedArray attrs = context
				.obtainStyledAttributes(StyleableIds.stateAttrs);
		// Resource id of the first styled attribute, or 0 if the theme does not set it;
		// setBackgroundResource(0) later removes the background rather than failing.
		backgroundRes = attrs.getResourceId(0, 0);
		attrs.recycle();
	}

	int backgroundRes;

	@Override
	public int getCount() {
		return owner.itemCounts.length;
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
		// convertView is never reused, so each call inflates, sizes and tags a new layout.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.gridview_list, null);
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) layout.findViewById(R.id.grid_image);
		// The icon is sized from screen height alone: on a 1080-pixel-high screen it is at least
		// 864 pixels tall and 576 pixels wide.
		holder.icon.setMinimumHeight(GameState.screenHeight * 4 / 5);
		holder.icon.setMinimumWidth(GameState.screenHeight * 8 / 15);
		holder.label = (TextView) layout.findViewById(R.id.grid_time);
		layout.setTag(holder);
		holder.label.setText(GameState.currentCountryName + "城主");
		holder.label.setTextSize(17);
		holder.label.setTextColor(Color.WHITE);
		Bitmap image;
		int result = owner.dbHelper
				.queryInt("select tiaozhan from country where en_name='"
						+ GameState.currentCountry + "'");
		// A nonzero challenge flag replaces the country label and default image with the player's
		// own name and portrait.
		if (result != 0) {
			String name = owner.dbHelper
					.queryString("select name from mains");
			if (owner.personName.length() > 3)
				owner.personName = owner.personName.substring(0, 3);
			holder.label.setText("城主：" + name);
			String path = owner.dbHelper
					.queryString("select images from mains").trim();
			// A path of five characters or fewer is not decoded, and the bundled drawable is shown
			// instead.
			if (path.length() > 5) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				File mypath = new File(path);
				long size = mypath.length();
				// Bigger files are decoded at a coarser sample size to limit memory. A 100 KB file
				// (102400 bytes) is under 300 KB, so it decodes at a sample size of 4. A missing
				// file has length 0 and keeps a sample size of 1.
				if (size < 20480) {
					opts.inSampleSize = 1;
				} else if (size < 50 * 1024) {
					opts.inSampleSize = 2;
				} else if (size < 300 * 1024) {
					opts.inSampleSize = 4;
				} else if (size < 800 * 1024) {
					opts.inSampleSize = 6;
				} else if (size < 1024 * 1024) {
					opts.inSampleSize = 8;
				} else {
					opts.inSampleSize = 10;
				}
				image = BitmapFactory.decodeFile(path, opts);
				holder.icon.setImageBitmap(image);
			} else {
				holder.icon.setImageResource(R.drawable.xingxiang);
			}
		} else {
			// Country ids are treated as 1-based here, so id 1 selects the first entry of
			// countryImages.
			int index = owner.dbHelper
					.queryInt("select id from country where en_name='"
							+ GameState.currentCountry + "'");
			/** 查询默认的图片 */
			image = GameState.loadBitmap(context, GameState.countryImages[index - 1]);
			holder.icon.setImageBitmap(image);
		}

		layout.setBackgroundResource(backgroundRes);

		return layout;
	}
}
