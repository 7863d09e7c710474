/*
 * Carries out MoveTask's message codes on the thread that created WorldMapView: 1 sets the
 * marker's walk frame, 2 reports arrival, 3 cancels the progress dialog and 4 opens the ambush
 * popup.
 */
package com.talvovan.ditu;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import com.talvovan.common.GameState;

class MoveHandler extends Handler {
private final WorldMapView mapView;

MoveHandler(final WorldMapView worldMapView) {
	this.mapView = worldMapView;
}

@Override
public void handleMessage(Message msg) {
	switch (msg.what) {
	case 2:
		this.mapView.onArrived();
		break;
	case 3:
		this.mapView.progressDialog.cancel();
		break;
	case 4:
		this.mapView.showAmbush();
		break;
	case 1:
		Bitmap bitmap;
		// Left-facing frames are used when the target lies left of the start; (step / 4) % 8 holds
		// each of 8 frames for 4 ticks, so step 37 shows frame 1.
		if (this.mapView.points[this.mapView.selectedIndex].x < this.mapView.points[this.mapView.currentIndex].x) {
			bitmap = GameState.walkLeftFrames[(this.mapView.step / 4) % 8];
		} else {
			bitmap = GameState.walkRightFrames[(this.mapView.step / 4) % 8];
		}
		this.mapView.marker.setImageBitmap(bitmap);

		int elementIndex = this.mapView.step % 150;
		break;
	default:
		break;
	}
	super.handleMessage(msg);
}
}
