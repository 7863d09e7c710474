/*
 * A swipeable pager over three map pages created in a fixed order: T4_view, T3_view and T6_view at
 * positions 0, 1 and 2. The page list is filled before setAdapter and the adapter is set before
 * setCurrentItem, which restores the page index saved in the games table. MapPageChangeListener
 * writes back every later page change.
 */
package com.talvovan.ditu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import com.talvovan.common.GameDatabase;

import java.util.ArrayList;

public class MapPagerView extends android.support.v4.view.ViewPager {

	Context context;

	ArrayList<View> pages = null;
	SQLiteDatabase database;
	Handler handler = new Handler();
	GameDatabase db = new GameDatabase();

	/**
	 * This initialiser runs before the constructor body while pages is still null; setAdapter is
	 * called only after the list is filled.
	 */
	android.support.v4.view.PagerAdapter adapter = new MapPagerAdapter(this);
	public MapPagerView(Context context) {
		super(context);
		this.context = context;

		T4_view t4 = new T4_view(this.context);
		T3_view t3 = new T3_view(this.context);
		T6_view t6 = new T6_view(this.context);

		pages = new ArrayList<View>();
		pages.add(t4);
		pages.add(t3);
		pages.add(t6);	
		setAdapter(adapter);
		setOnPageChangeListener(new MapPageChangeListener(this));
		// open on the map page stored in the save game
		setCurrentItem(db.queryInt("select ditu from games"));
	}
}
