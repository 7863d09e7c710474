/*
 * Advances WorldMapView's walk every 5 ms on the Timer thread: while moving, it may start an
 * ambush, asks for a new walk frame, checks each axis for arrival and grows the marker offsets. It
 * also closes the progress dialog once loading is done. View changes are posted to the view's
 * handler, because this thread must not touch views.
 */
package com.talvovan.ditu;

import android.os.Message;
import com.talvovan.common.GameState;

import java.util.TimerTask;

class MoveTask extends TimerTask {
private final WorldMapView mapView;

MoveTask(final WorldMapView worldMapView) {
	this.mapView = worldMapView;
}

/** 每5毫秒执行一次：移动标志，并检查进度条。 */
public void run() {
	// 如果现在在移动。
	if (this.mapView.moving) {
		// With delay 1500 only one draw in 1500 matches, so each tick carries that chance; delay 0
		// skips the roll, which also keeps nextInt from receiving 0.
		if ((this.mapView.delay > 0)
				&& (this.mapView.random.nextInt(this.mapView.delay) == 44)) {
			this.mapView.moving = false;
			Message msg;
			msg = new Message();
			msg.what = 4;
			this.mapView.handler.sendMessage(msg);

			// The marker's centre comes from its edges, e.g. right 340 and width 40 give x 320.
			this.mapView.points[this.mapView.currentIndex].x = this.mapView.marker
					.getRight() - this.mapView.marker.getWidth() / 2;// 记住标志现在的位置。
			this.mapView.points[this.mapView.currentIndex].y = this.mapView.marker
					.getBottom() - this.mapView.marker.getHeight() / 2;

			return;
		}

		Message msg1;
		msg1 = new Message();
		msg1.what = 1;
		this.mapView.handler.sendMessage(msg1);

		// step grows by one per tick, so an axis is reached after exactly |target - start| ticks,
		// e.g. start x 300 and target 120 give reachedX at step 180.
		if ((this.mapView.points[this.mapView.selectedIndex].x == this.mapView.points[this.mapView.currentIndex].x
				- this.mapView.step)
				|| (this.mapView.points[this.mapView.selectedIndex].x == this.mapView.points[this.mapView.currentIndex].x
						+ this.mapView.step)) {
			this.mapView.reachedX = true;
		}

		if ((this.mapView.points[this.mapView.selectedIndex].y == this.mapView.points[this.mapView.currentIndex].y
				- this.mapView.step)
				|| (this.mapView.points[this.mapView.selectedIndex].y == this.mapView.points[this.mapView.currentIndex].y
						+ this.mapView.step)) {
			this.mapView.reachedY = true;
		}

		if (this.mapView.reachedX && this.mapView.reachedY) {
			this.mapView.moving = false;
			GameState.arrivedMapIndex = this.mapView.selectedIndex;// 记住国家现在的位置。

			// 到达目标，稍后通知。
			this.mapView.pendingIndex = this.mapView.selectedIndex;
			Message msg2 = new Message();
			msg2.what = 2;
			this.mapView.handler.sendMessageDelayed(msg2, 200);
		}

		this.mapView.step++;

		// A reached axis keeps its last offset; layout subtracts the offset, so a positive offset
		// moves the marker left or up toward a smaller target.
		if (!this.mapView.reachedX) {
			if (this.mapView.points[this.mapView.selectedIndex].x <= this.mapView.points[this.mapView.currentIndex].x
					- this.mapView.step) {
				this.mapView.offsetX = this.mapView.step;
			} else {
				this.mapView.offsetX = -this.mapView.step;
			}
		}

		if (!this.mapView.reachedY) {
			if (this.mapView.points[this.mapView.selectedIndex].y <= this.mapView.points[this.mapView.currentIndex].y
					- this.mapView.step) {
				this.mapView.offsetY = this.mapView.step;
			} else {
				this.mapView.offsetY = -this.mapView.step;
			}
		}

	}
	// 进度条显示且加载完成时，关闭进度条。
	if ((this.mapView.progressDialog != null) && this.mapView.progressDialog.isShowing()
			&& GameState.loadingDone) {
		// Clearing the flag makes code 3 go out once per load instead of on every tick.
		GameState.loadingDone = false;

		Message message = new Message();
		message.what = 3;
		this.mapView.handler.sendMessage(message);
	}
}

}
