/*
 * Writes the selected page index into the save data each time the pager selects a page, opening
 * and closing the database for every write. MapPagerView reads the same ditu column to choose its
 * first page.
 */
package com.talvovan.ditu;

import android.support.v4.view.ViewPager;

import com.talvovan.common.GameState;

class MapPageChangeListener implements ViewPager.OnPageChangeListener {
	private final MapPagerView owner;

	MapPageChangeListener(MapPagerView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.database = owner.db.openDatabase();

		// The statement prefix comes from text id 23, and " ditu=<position>" is appended to it.
		owner.database.execSQL(GameState.getText(23) + " ditu=" + position);
		owner.database.close();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
