/*
 * Closes its popup when clicked; WorldMapView attaches it to the battle window's close button.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

class MenuCancelListener implements View.OnClickListener {
private final WorldMapView mapView;
private final PopupWindow window;

MenuCancelListener(final WorldMapView worldMapView, final PopupWindow win) {
	this.mapView = worldMapView;
	window = win;
}

public void onClick(View v) {
	window.dismiss();
}
}
