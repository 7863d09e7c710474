/*
 * Full-screen container for the recruit screen, holding a RecruitGallery and a back button.
 * refresh sets the shared panel background, re-adds both children and reloads the gallery from the
 * database. onLayout then positions each child by its view id.
 */
package com.talvovan.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class RecruitPanel extends ViewGroup {
	Context context;
	RecruitGallery gallery;
	Button backButton;
	GameDatabase db = new GameDatabase();
	public RecruitPanel(Context context) {
		super(context);
		this.context=context;
		gallery=new RecruitGallery(context);
		// Id -2 places the gallery across the top at its measured height, and id 0 places the back
		// button in the bottom-right corner. The branches for 1, -1 and -3 in onLayout match
		// neither child that refresh adds.
		gallery.setId(-2);
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new RecruitBackListener(this));
	}

	public void refresh() {
		setBackgroundDrawable(GameState.panelBackground);
		this.removeAllViews();
		this.addView(gallery);
		gallery.loadPersons();
		this.addView(backButton);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final int childId = child.getId();
			switch (childId) {			
			case 0:// 底下的按钮
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				// Example: on a 1280 by 720 panel, a 200 by 80 button gets left 1080, top 640,
				// right 1280 and bottom 720.
				child.layout(right - w, bottom - h, right, bottom);
				break;
			case 1:// 底下的按钮
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(10, bottom - child.getMeasuredHeight(),
						child.getMeasuredWidth() + 10, bottom);
				break;
			case -1:
			case -3:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, bottom);
				break;
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, child.getMeasuredHeight());
				break;

			default:
				break;
			}
		}
	}
}
