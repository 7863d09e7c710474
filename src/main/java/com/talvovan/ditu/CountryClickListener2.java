/*
 * Forwards a click on one of WorldMapView's place buttons to onCountryClick, passing its label
 * both as text and as name; while the marker is moving the click is dropped, so no confirm popup
 * opens mid-walk.
 */
package com.talvovan.ditu;

import android.view.View;

class CountryClickListener2 implements View.OnClickListener {
private final WorldMapView mapView;
private final String name;
private final int index;
private final String key;
private final int slot;

CountryClickListener2(final WorldMapView worldMapView, final String text, final int i, final String en_name, final int i2) {
	this.mapView = worldMapView;
	name = text;
	index = i;
	key = en_name;
	slot = i2;
}

public void onClick(View v) {
	if (!mapView.moving) {
		this.mapView.onCountryClick(name, index, name, key, slot);
	}
}
}
