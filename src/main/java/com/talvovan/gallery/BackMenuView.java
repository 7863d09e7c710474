/*
 * Screen holding a TaskListView panel and a back button, laid out by child id. refresh sets the
 * background, rebuilds the children and reloads the panel. onLayout calls refresh whenever the
 * static GameState.refreshPending flag is set and then clears the flag, so a refresh requested
 * elsewhere takes effect on the next layout pass.
 */
package com.talvovan.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;

public class BackMenuView extends ViewGroup {
	Button backButton, anchorButton;
	TaskListView panel;
	Context context;

	public BackMenuView(Context c) {
		super(c);
		context = c;
		panel = new TaskListView(context);
		// Id -1 makes onLayout place the panel full width, below the top tenth of the screen.
		panel.setId(-1);
		backButton = new Button(c);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25f);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * The panel is added before the button, so the button draws on top of it.
	 */
	public void refresh() {
		setBackgroundDrawable(GameState.mainBackground);
		removeAllViews();
		addView(panel);
		panel.reload();
		addView(backButton);
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int width,
			int height) {
		// Running refresh here changes the child list before getChildCount is read below, so the
		// new children are positioned in this same pass.
		if (GameState.refreshPending) {
			refresh();
			GameState.refreshPending = false;
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			int left, top, right, bottom;

			switch (child.getId()) {
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = 0;
				top = height / 10;
				right = width;
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width - child.getMeasuredWidth();
				top = height - child.getMeasuredHeight();
				right = width;
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			// Id 1 goes in the top-right corner, one pixel down from the edge.
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width - child.getMeasuredWidth();
				top = 1;
				right = width;
				bottom = child.getMeasuredHeight() + 1;
				child.layout(left, top, right, bottom);
				break;
			// Id 2 shares anchorButton's left and right edges and sits 10 px under it, so an
			// anchor bottom of 80 gives a top of 90.
			case 2:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = anchorButton.getLeft();
				top = anchorButton.getBottom() + 10;
				right = anchorButton.getRight();
				bottom = anchorButton.getBottom() + 10 + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 3:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = 1;
				top = 1;
				right = width;
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			default:
				break;
			}
		}
	}
}
