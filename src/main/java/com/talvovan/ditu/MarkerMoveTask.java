/*
 * Timer task that moves the travelling marker one pixel further on each unreached axis per tick,
 * on the timer's thread, and hands all view work to the owner's handler. While moving it may stop
 * at random for an ambush; otherwise it posts a frame update, checks each axis for arrival, then
 * advances step and the offsets that onLayout reads. Whether or not the marker is moving, it asks
 * for the progress dialog to be cancelled once GameState.interceptPending is set.
 */
package com.talvovan.ditu;

import android.os.Message;

import com.talvovan.common.GameState;

import java.util.TimerTask;

class MarkerMoveTask extends TimerTask {
	private final CountryMapView owner;

	MarkerMoveTask(CountryMapView owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		if (owner.moving) {

			// random ambush: stop the marker where it currently is
			if (owner.delay > 0 && owner.random.nextInt(owner.delay) == 44) {
				owner.moving = false;
				Message m3 = new Message();
				m3.what = 4;
				owner.handler.sendMessage(m3);
				// The start slot's Point is overwritten with the marker's current on-screen
				// centre.
				owner.points[owner.currentIndex].x = owner.marker.getRight()
						- owner.marker.getWidth() / 2;
				owner.points[owner.currentIndex].y = owner.marker.getBottom()
						- owner.marker.getHeight() / 2;
				return;
			}

			Message m2 = new Message();
			m2.what = 1;
			owner.handler.sendMessage(m2);

			// An axis counts as reached when the target is exactly step pixels from the start in
			// either direction; for example, start x 800 and target 500 are reached at step 300.
			if (owner.points[owner.targetIndex].x == owner.points[owner.currentIndex].x
					- owner.step
					|| owner.points[owner.targetIndex].x == owner.points[owner.currentIndex].x
							+ owner.step) {
				owner.reachedX = true;
			}
			if (owner.points[owner.targetIndex].y == owner.points[owner.currentIndex].y
					- owner.step
					|| owner.points[owner.targetIndex].y == owner.points[owner.currentIndex].y
							+ owner.step) {
				owner.reachedY = true;
			}
			// moving is cleared before message 2 is posted with a 200 ms delay, so later ticks no
			// longer move the marker.
			if (owner.reachedX && owner.reachedY) {
				owner.moving = false;
				GameState.lastTarget = owner.targetIndex;
				owner.arrivedIndex = owner.targetIndex;
				Message m = new Message();
				m.what = 2;
				owner.handler.sendMessageDelayed(m, 200);
			}

			owner.step++;
			// Once an axis is reached its offset stops changing, so the marker holds there on that
			// axis while the other axis continues.
			if (!owner.reachedX) {
				// A positive offset moves the marker toward smaller coordinates because onLayout
				// subtracts it.
				if (owner.points[owner.targetIndex].x <= owner.points[owner.currentIndex].x
						- owner.step) {
					owner.offsetX = owner.step;
				} else{
					owner.offsetX = -owner.step;
				}
			}
			if (!owner.reachedY) {
				
				if (owner.points[owner.targetIndex].y <= owner.points[owner.currentIndex].y
						- owner.step) {
					owner.offsetY = owner.step;
				}else{
					owner.offsetY = -owner.step;
				}
			}
		}

		// This check runs on every tick, and the flag is cleared here so the cancel message is
		// sent only once.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()&&
				GameState.interceptPending) {
			GameState.interceptPending = false;
			Message m3 = new Message();
			m3.what = 3;
			owner.handler.sendMessage(m3);
		}
	}
}
