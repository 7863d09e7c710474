/*
 * Handles the cancel button of WorldMapView's confirm popup: it closes the popup, sets
 * GameState.mapState to 2 and broadcasts "back_t1", the same action goBack sends on arrival with
 * mapState 0.
 */
package com.talvovan.ditu;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import com.talvovan.common.GameState;

class GoBackListener implements View.OnClickListener {
private final WorldMapView mapView;
private final PopupWindow window;

GoBackListener(final WorldMapView worldMapView, final PopupWindow win) {
	this.mapView = worldMapView;
	window = win;
}

public void onClick(View v) {
	window.dismiss();
	GameState.mapState = 2;
	Intent intent = new Intent();
	intent.setAction("back_t1");
	mapView.context.sendBroadcast(intent);
}
}
