/*
 * Builds an alert panel from a title and up to three buttons over a background image, with each
 * child's position computed by hand. setContent or setContentWithExtra chooses a mode, clears the
 * children and re-adds only the ones that mode needs. onLayout then places each child by the
 * numeric id set in the constructor: mode 1 shows one centred button, mode 2 shows two and mode 3
 * shows three.
 */
package com.talvovan.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.R;

public class AlertView extends ViewGroup {
	Context context;
	ImageView icon;
	TextView title;
	public Button leftButton;
	public Button middleButton;
	public Button rightButton;
	GameDatabase helper = new GameDatabase();
	public AlertView(Context context){
		super(context);
		this.context = context;
		icon = new ImageView(context);
		// Ids 1 to 5 are the keys onLayout switches on to place each child, so an id changed here
		// must be changed in its case there too.
		icon.setId(5);
		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setId(1);
		title.setTextSize(20);
		leftButton = new Button(context);
		leftButton.setBackgroundResource(R.drawable.button_1);
		leftButton.setTextColor(Color.WHITE);
		leftButton.setId(2);
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setTextSize(18);
		middleButton = new Button(context);
		middleButton.setBackgroundResource(R.drawable.button_1);
		middleButton.setTextColor(Color.WHITE);
		middleButton.setId(3);
		middleButton.setGravity(Gravity.CENTER);
		middleButton.setTextSize(18);
		rightButton = new Button(context);
		rightButton.setBackgroundResource(R.drawable.button_1);
		rightButton.setTextColor(Color.WHITE);
		rightButton.setId(4);
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setTextSize(18);
		// The shared field is cleared straight after use, so GameState keeps no reference to the
		// drawable.
		GameState.sharedDrawable = GameState.loadDrawable(context, R.drawable.bg_alert);
		setBackgroundDrawable(GameState.sharedDrawable);
		GameState.sharedDrawable = null;
	}
	/**
	 * The right button's text is left unchanged here, so in mode 3 it shows whatever text it last
	 * had.
	 */
	public void setContent(int mode,String title,String left,String center){
		// mode 4 shows a single button with a smaller title
		if(mode==4){
			mode = 1;
			this.title.setTextSize(18);
		} else {
			this.title.setTextSize(20);
		}
		this.mode = mode;
		removeAllViews();
		this.title.setText(title);
		leftButton.setText(left);
		middleButton.setText(center);
		addView(this.title);
		addView(leftButton);
		if(mode==2||mode==3)
			addView(middleButton);
		if(mode==3)
			addView(rightButton);
	}
	int mode = 2;
	String extraText;
	public void setContentWithExtra(int mode, String title, String left,
			String center, String extra) {
		// extraText is stored only in mode 3; other modes keep the previous value, and onLayout
		// still uses that value to place the right button.
		if(mode == 3){
			extraText = extra;
		}
		this.mode = mode;
		removeAllViews();
		this.title.setText(title);
		leftButton.setText(left);
		middleButton.setText(center);
		rightButton.setText(extra);
		addView(this.title);
		addView(leftButton);
		if(mode==2||mode==3)
			addView(middleButton);
		if(mode==3)
			addView(rightButton);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are laid out in the order they were added (title, left, middle, right). The
		// middle and right buttons read the left button's bounds, so the left button must be added
		// before them.
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++){
			View child = getChildAt(i);
			int id = child.getId();
			switch(id){
			case 1:
				child.setVisibility(VISIBLE);
				//首先让孩子自己测量想要的大小
				child.measure(r-l, b-t);
				child.layout(r/2 - child.getMeasuredWidth()/2, b/6, 
				 r/2 + child.getMeasuredWidth()/2, b/6+child.getMeasuredHeight());
				break;
			case 2:
				child.setVisibility(VISIBLE);
				child.measure(r-l, b-t);
				// Example with r=600 and a 150-wide button: mode 2 places it at 150..300, ending
				// at the centre; mode 1 at 225..375, centred; mode 3 at 75..225, leaving room for
				// two more buttons.
				if(mode==2){
					child.layout(r/2 - child.getMeasuredWidth(), b-0 - child.getMeasuredHeight(), 
							r/2, b-0);
				} else if(mode == 1){
					child.layout(r/2 - child.getMeasuredWidth()/2, b-0 - child.getMeasuredHeight(), 
							r/2 + child.getMeasuredWidth()/2, b-0);
				} else if(mode >= 3){
					child.layout(r/2 - child.getMeasuredWidth()*3/2, b-0 - child.getMeasuredHeight(), 
							r/2 - child.getMeasuredWidth()/2, b-0);
				}
				break;
			case 3:
				child.setVisibility(VISIBLE);
				child.measure(r-l, b-t);
				child.layout(leftButton.getRight()+10, leftButton.getTop(), 
						leftButton.getRight()+10 + child.getMeasuredWidth(), leftButton.getBottom());
				break;
			case 4:
				child.setVisibility(VISIBLE);
				child.measure(r-l, b-t);
				// When the extra text is longer than one character, the right button follows the
				// middle one (mode 3 example: 395..545 after a middle button at 235..385).
				// Otherwise it takes the middle button's slot beside the left button.
				if(extraText != null && extraText.length()>1){
					child.layout(middleButton.getRight()+10, leftButton.getTop(), 
							middleButton.getRight()+10 + child.getMeasuredWidth(), leftButton.getBottom());
				} else {
					child.layout(leftButton.getRight()+10, leftButton.getTop(), 
							leftButton.getRight()+10 + child.getMeasuredWidth(), leftButton.getBottom());
				}
				break;
			case 5:
				child.setVisibility(VISIBLE);
				child.measure(r-l, b-t);
				child.layout(r/2 - child.getMeasuredWidth()/2, 0, 
						 r/2 + child.getMeasuredWidth()/2, 0+child.getMeasuredHeight());
				break;
			}
		}
	}
}
