/*
 * Pager adapter that serves the owner's fixed list of page views directly. Each page view is also
 * its own key object, so isViewFromObject compares by identity.
 */
package com.talvovan.ditu;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class MapPagerAdapter extends android.support.v4.view.PagerAdapter {
	private final MapPagerView owner;

	MapPagerAdapter(MapPagerView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pages.get(position));
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the default result, so data-set changes never move or drop pages.
		return super.getItemPosition(object);
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.pages.get(position));
		return owner.pages.get(position);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
