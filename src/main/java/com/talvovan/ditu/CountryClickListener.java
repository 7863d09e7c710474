/*
 * Click handler for one country button on the map. It carries that button's display name, index
 * and code, and forwards them to the owner's info popup.
 */
package com.talvovan.ditu;

import android.view.View;

class CountryClickListener implements View.OnClickListener {
	private final CountryMapView owner;

	private final String countryName;
	private final int countryIndex;
	private final String countryCode;
	private final int id;

	CountryClickListener(CountryMapView owner, String countryName,
			int countryIndex, String countryCode, int id) {
		this.owner = owner;
		this.countryName = countryName;
		this.countryIndex = countryIndex;
		this.countryCode = countryCode;
		this.id = id;
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored while the marker is travelling, so a new destination cannot be picked
		// in the middle of a trip. The name is passed twice, as both the first text and the name
		// argument.
		if (!owner.moving) {
			owner.showCountryInfo(countryName, countryIndex, countryName,
					countryCode, id);
		}
	}
}
