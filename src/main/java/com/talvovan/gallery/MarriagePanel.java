/*
 * Full-screen container for the proposal screen that switches between a MarriageGallery with a
 * back button and a DatingGameView. refresh shows the gallery and reloads it, and showMain shows
 * the game view and starts a round of 20. onLayout first acts on the GameState flags
 * showMainRequested and gameFinished, clearing each one, then places the children by their view
 * ids.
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

public class MarriagePanel extends ViewGroup {
	GameDatabase db = new GameDatabase();
	Context context;
	MarriageGallery galleryView;
	DatingGameView mainView;
	Button backButton;
	public MarriagePanel(Context context) {
		super(context);
		this.context=context;
		mainView=new DatingGameView(context);
		// These ids select the placement branch in onLayout: -1 fills the panel, -2 spans the full
		// width at its measured height from the top, and 0 sits in the bottom-right corner.
		mainView.setId(-1);
		galleryView=new MarriageGallery(context);
		galleryView.setId(-2);
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new MarriageBackListener(this));
	}

	public void refresh() {
		setBackgroundDrawable(GameState.panelBackground);
		this.removeAllViews();
		this.addView(galleryView);
		galleryView.loadCharacters();
		this.addView(backButton);
	}
	void showMain(){
		this.removeAllViews();
		this.addView(mainView);
		mainView.startRound(20);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The view switch happens inside the layout pass, so a flag set elsewhere takes effect on
		// the next layout. Each flag is reset right after use so the switch runs only once.
		if(GameState.showMainRequested){
			showMain();
			GameState.showMainRequested=false;
		}
		if(GameState.gameFinished){
			refresh();
			GameState.gameFinished=false;						
		}	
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
