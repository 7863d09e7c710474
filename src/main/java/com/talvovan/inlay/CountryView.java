/*
 * Shows one country's screen: a back button and, when that country's dead value in the database is
 * 0, a CountryGallery notice across the top. refresh rebuilds the children for
 * GameState.currentCountry, and onLayout runs it once per GameState.refreshRequested before
 * placing each child by its view id.
 */
package com.talvovan.inlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class CountryView extends ViewGroup {

	CountryGallery deadNotice;
	Button backButton;
	
	// 在读或者写的时候会用到
	GameDatabase dbHelper = new GameDatabase();

	//暂存变量。
	Context context;

	public CountryView(Context context){
	
		super(context);
		
		this.context = context;

		deadNotice = new CountryGallery(context);
		// The ids set here choose each child's slot in onLayout: -2 puts the notice along the top,
		// and 0 puts the button at the bottom right.
		deadNotice.setId(-2);
		
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new CountryBackListener(this));
	}

	public void refresh(){

		this.setBackgroundDrawable(GameState.panelBackground);
		
		this.removeAllViews();
		

		// Any value other than 0 leaves only the back button. The notice reloads its adapter each
		// time it is added.
		int dead = dbHelper.queryInt("select dead from country where en_name='" + GameState.currentCountry +"'");
		if (dead == 0){
			addView(deadNotice);
			deadNotice.loadAdapter() ;
		}
		
		addView(backButton);
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (GameState.refreshRequested){
			refresh();
			// Clearing the flag after refresh stops later layout passes from rebuilding the
			// children again.
			GameState.refreshRequested = false;
		}
		
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case -1:
			case -3:
			{
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(0, 0, r, b);
				break;
			}
			case 0: {
				//backButton
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// Pins the button to the bottom-right corner. With r=800, b=480 and a 120x60
				// measured size, it spans 680,420 to 800,480.
				child.layout(r - child.getMeasuredWidth(), b - child.getMeasuredHeight() , r, b);
				break;
			}
			case -2: {
				//deadNotice
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(0, 0, r, child.getMeasuredHeight());
				break;
			}
			case 1: {
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(10, b - child.getMeasuredHeight() , 10 + child.getMeasuredWidth(), b);
				break;
			}
			}
		}
	}
}
