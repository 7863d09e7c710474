/*
 * Hosts the RecruitGallery in a top strip (id -2) with a back button (id 0) at the bottom-right.
 * refresh() has to run to fill the panel, since the constructor adds no children.
 */
package com.talvovan.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class RecruitPanel extends ViewGroup {
	RecruitGallery gallery;
	Context context;
	GameDatabase dbHelper;
	Button backButton;

	public RecruitPanel(Context ctx) {
		super(ctx);
		dbHelper = new GameDatabase();
		context = ctx;
		gallery = new RecruitGallery(ctx);
		gallery.setId(-2);
		backButton = new Button(ctx);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_4);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(18F);
		backButton.setOnClickListener(new RecruitReturnClickListener(this));
	}

	public void refresh() {
		// Clearing first keeps children from piling up on repeated calls, and reload() makes the
		// gallery show the current country's persons.
		setBackgroundDrawable(GameState.panelBackground);
		removeAllViews();
		addView(gallery);
		gallery.reload();
		addView(backButton);
	}

	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		// Id -2 gets full width at its measured height from the top. Ids -1 and 1 fill the panel.
		// Id 0 is pinned to the bottom-right corner at its measured size.
		int nchild = getChildCount();
		for (int m = 0; m < nchild; m++) {
			View child = getChildAt(m);
			switch (child.getId()) {
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(k-i, l - j);
				child.layout(0, 0, k, child.getMeasuredHeight());
				break;
			case -1:
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(0, 0, k, l);
				break;

			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(k - child.getMeasuredWidth(), l - child.getMeasuredHeight(), k, l);
				break;
			}
		}
	}
}
