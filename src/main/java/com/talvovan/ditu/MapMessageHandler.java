/*
 * Performs, on its own thread, the UI work that MarkerMoveTask requests by message code: 1 shows
 * the next walk frame facing the target, 2 finishes the trip, 3 cancels the progress dialog and 4
 * shows the ambush popup.
 */
package com.talvovan.ditu;

import android.os.Handler;
import android.os.Message;

import com.talvovan.common.GameState;

class MapMessageHandler extends Handler {
	private final CountryMapView owner;

	MapMessageHandler(CountryMapView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// step / 4 % 8 changes the frame every 4 ticks and cycles through 8 frames; for
			// example, step 37 picks frame 1.
			if (owner.points[owner.targetIndex].x < owner.points[owner.currentIndex].x) {
				owner.marker
						.setImageBitmap(GameState.walkLeftFrames[owner.step / 4 % 8]);
			} else {
				owner.marker
						.setImageBitmap(GameState.walkRightFrames[owner.step / 4 % 8]);
			}

			int randomNum = owner.step % 150;

			break;

		case 2:
			owner.onArrive();
			break;
		case 3:
			owner.progressDialog.cancel();
			break;
		case 4:
			owner.showAmbush();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
