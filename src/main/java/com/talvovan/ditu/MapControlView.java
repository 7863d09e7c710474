/*
 * A container that lays out an image gallery filling the whole area, a transparent title button
 * centred at the bottom and a back button at the bottom-left, telling them apart by view id. The
 * constructor only creates the three children. refreshLayout must run to add them and set up the
 * gallery's adapter, and it clears existing children first, so repeated calls do not duplicate
 * them. The back button's listener empties the container again and sets the shared refresh flag.
 */
package com.talvovan.ditu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;

import java.util.Timer;

/**
 * Holds the image gallery, a title label and the back button.
 */
public class MapControlView extends ViewGroup {
	public Timer timer = null;
	ImageGallery mapView;
	Button backButton;
	TextView titleView;
	Boolean visible = true;
	Context context;
	GameDatabase db = new GameDatabase();

	public void refreshLayout() {
		removeAllViews();

		addView(mapView);
		// The adapter is set up after the gallery is attached to this container.
		mapView.setupAdapter();

		addView(titleView);
		addView(backButton);
	}

	public MapControlView(Context context) {
		super(context);
		this.context = context;
		mapView = new ImageGallery(context);
		mapView.setId(0);

		// The title is a Button, which is a kind of TextView, so it can sit in a TextView field.
		titleView = new Button(context);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setText("左右滑动切换地图");
		titleView.setTextSize(17);
		titleView.setTextColor(Color.WHITE);
		titleView.setId(1);

		backButton = new Button(context);
		backButton.setId(-1);
		backButton.setText("返回主菜单");
		backButton.setTextSize(18);
		backButton.setTextColor(Color.WHITE);
		backButton.setBackgroundResource(R.drawable.button_3);
		backButton.setOnClickListener(new ReturnMenuListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Children with ids other than -1, 0 and 1 are left without a layout.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case -1: // back button
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The back button sits 20 px from the left edge with its bottom on the parent's
				// bottom; for example, a 60 px tall button with bottom 720 spans 660..720.
				child.layout(20, bottom - child.getMeasuredHeight(),
						(int) (child.getMeasuredWidth()) + 20, bottom);
				break;
			case 0: // map
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, (int) (0), right, bottom);
				break;
			case 1: // title
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The title is centred on right / 2; for example, with right 1280 and width 200 it
				// spans 540..740.
				child.layout(right / 2 - (int) (child.getMeasuredWidth()) / 2,
						(int) (bottom - child.getMeasuredHeight()), right / 2
								+ (int) (child.getMeasuredWidth()) / 2, bottom);
				break;
			}
		}
		return;
	}
}
