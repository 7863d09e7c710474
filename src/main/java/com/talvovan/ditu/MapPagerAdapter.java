package com.talvovan.ditu;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Adapter over owner.pages. Each page view is used as its own key object.
 */
class MapPagerAdapter extends android.support.v4.view.ae {
	private final MapPagerView owner;

	MapPagerAdapter(MapPagerView owner) {
		this.owner = owner;
	}

	@Override
	public int a() {
		return owner.pages.size();
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pages.get(position));
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public void a(View container) {

	}

	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView(owner.pages.get(position));
		return owner.pages.get(position);
	}

	@Override
	public void b(View container) {

	}

	@Override
	public Parcelable b() {
		// No state is saved, so the position is restored only from the database.
		return null;
	}
}
