/*
 * Supplies the PersonalityGallery with one card per entry of owner.counts. Each card is built
 * fresh from gridview_list and never reuses convertView. When the current country's tiaozhan value
 * is nonzero, the card shows the player's name and image from the mains row; otherwise it shows
 * owner.buddhaName and owner.drawableId. The card background comes from the first attribute in
 * StyleableIds.stateAttrs.
 */
package com.talvovan.ui;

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

public class CardAdapter extends BaseAdapter {
	int backgroundRes;

	public CardAdapter(PersonalityGallery personalityGallery, Context ctx) {
		super();
		this.owner = personalityGallery;
		context = ctx;
		TypedArray arr = ctx.obtainStyledAttributes(StyleableIds.stateAttrs);
		// Falls back to 0 when the theme does not define the attribute.
		backgroundRes = arr.getResourceId(0, 0);
		arr.recycle();
	}

	@Override
	public int getCount() {
		return owner.counts.length;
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
		holder.label = (TextView) view.findViewById(R.id.grid_time);
		view.setTag(holder);
		
		// This text is replaced below by the mains name when tiaozhan is nonzero.
		holder.label.setText(owner.buddhaName);
		holder.label.setTextSize(17F);
		holder.label.setTextColor(Color.WHITE);
		
		int probCount=owner.dbHelper.queryInt("select tiaozhan from country where en_name='"+GameState.currentCountry+"'");
		if (probCount != 0) {
			String s2 = owner.dbHelper.queryString("select name from mains");
			// This trims the shared owner.buddhaName after it has been shown, so only later cards
			// and other readers see the 3-character form.
			if(owner.buddhaName.length()>3)owner.buddhaName=owner.buddhaName.substring(0,3);
			holder.label.setText(s2);
			String filePath = owner.dbHelper.queryString("select images from mains").trim();
			// A path of 5 characters or fewer after trim counts as no custom image, and the
			// xingxiang drawable is used.
			if (filePath.length() > 5) {
				android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
				opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				java.io.File imgFile = new java.io.File(filePath);
				// larger files are decoded with a coarser sample size
				if (imgFile.length() < 20480L)
					opts.inSampleSize = 1;
				else if (imgFile.length() < 51200L)
					opts.inSampleSize = 2;
				else if (imgFile.length() < 307200L)
					opts.inSampleSize = 4;
				else if (imgFile.length() < 819200L)
					opts.inSampleSize = 6;
				else if (imgFile.length() < 1048576L)
					opts.inSampleSize = 8;
				else
					opts.inSampleSize = 10;
				// Example: a 40000-byte file falls in the under-51200 band, so inSampleSize is 2
				// and the bitmap is decoded at half width and half height.
				android.graphics.Bitmap bmp = android.graphics.BitmapFactory.decodeFile(filePath, opts);
				holder.icon.setImageBitmap(bmp);
			} else {
				holder.icon.setImageResource(R.drawable.xingxiang);
			}
		} else {
			holder.icon.setImageResource(owner.drawableId);
		}
		view.setBackgroundResource(backgroundRes);
		return view;
	}

	private Context context;
	final PersonalityGallery owner;
}
