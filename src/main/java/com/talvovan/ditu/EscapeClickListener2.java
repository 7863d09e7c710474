/*
 * Button handler for the ambush popup that hides the popup before asking the map view to try the
 * escape, so the popup is gone whatever the escape attempt leads to.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

/**
 * "Flee" button of the ambush popup: closes it and then rolls the 20% escape chance.
 */
class EscapeClickListener2 implements View.OnClickListener {
private final WorldMapView mapView;
private final PopupWindow window;

EscapeClickListener2(final WorldMapView worldMapView, final PopupWindow popup) {
	this.mapView = worldMapView;
	window = popup;
}

public void onClick(View v) {
	window.dismiss();
	mapView.tryEscape();
}
}
