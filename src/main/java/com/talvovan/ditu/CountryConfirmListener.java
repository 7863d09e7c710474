/*
 * Starts a walk once a place is confirmed: it records the target index in the view and in
 * GameState, then resets step and both reached flags before setting moving, because MoveTask reads
 * them on its next tick.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;
import com.talvovan.common.GameState;

class CountryConfirmListener implements View.OnClickListener {
private final WorldMapView mapView;
private final PopupWindow window;
private final int index;
private final String name;
private final String key;

CountryConfirmListener(final WorldMapView worldMapView, final PopupWindow win, final int i, final String cn_name,
		final String en_name) {
	this.mapView = worldMapView;
	window = win;
	index = i;
	name = cn_name;
	key = en_name;
}

public void onClick(View v) {
	window.dismiss(); // 关闭弹出框。
	mapView.selectedIndex = index;
	// Traced from WorldMapView.showConfirm, name holds the keys entry and key holds the button
	// label.
	GameState.currentCountry = name;
	GameState.targetCnName = key;

	GameState.selectedMapIndex = mapView.selectedIndex;
	mapView.step = 0; // 移动。
	mapView.moving = true;
	mapView.reachedX = false;
	mapView.reachedY = false;
}
}
