/*
 * Daughter room screen with a ChildGallery2 across the top, a count button at the bottom left and
 * a back button at the bottom right. refresh rebuilds the child list from the database each time
 * the room opens. onLayout places children purely by their view ids: -2 for the gallery, 1 for the
 * stat button and 0 for the back button.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class MainMenuView2 extends ViewGroup {
	ChildGallery2 gallery;
	Button backButton;
	Button statButton;
	Context context;
	GameDatabase gameDatabase=new GameDatabase();
	
	public MainMenuView2(Context context) {
		super(context);
		this.context=context;	
		gallery = new ChildGallery2(context);
		// These ids are the keys onLayout switches on; a child whose id matches no case is never
		// measured or laid out.
		gallery.setId(-2);
		
		statButton=new Button(context);
			statButton.setId(1);
			statButton.setBackgroundResource(R.drawable.button_3);
			statButton.setText("统计数量");
			statButton.setTextColor(Color.WHITE);
			statButton.setTextSize(25f);	
			statButton.setOnClickListener(new StatButtonListener(this));		
			
		backButton=new Button(context);
			backButton.setId(0);
			backButton.setBackgroundResource(R.drawable.button_qiu3);	
			backButton.setText("返回");
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(25f);	
			backButton.setOnClickListener(new BackButtonListener2(this));
	}

	
	void showDaughterCount(){
		String s="女儿总数："+gameDatabase.queryInt("select count(*) from child where sex=2");
		// Adult here means age above 15, which matches the 16-year marriage limit in
		// ChildGallery2.
		s+="\n成年女儿总数："+gameDatabase.queryInt("select count(*) from child where sex=2 and age>15");
		GameState.showMessage(s,"确定",new AlertDialog.Builder(context),context);
	}
	
	public void refresh(){
		setBackgroundDrawable(GameState.panelBackground);						
		removeAllViews();
		
		addView(gallery);
		gallery.loadChildren();
		addView(statButton);	
		addView(backButton);
	}
	
	@Override
	protected void onLayout(boolean arg0, int left, int top, int right,
			int bottom) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case -3:
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, bottom);				
				break;
			case -2:	//ChildGallery
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The gallery spans the full width but only its measured height, which leaves the
				// bottom strip free for the buttons.
				child.layout(0, 0, right, child.getMeasuredHeight());	
				break;
			case 1:	//stat button			
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The stat button sits 10 px from the left edge: a 200×80 button in a view whose
				// bottom is 1080 occupies x 10–210 and y 1000–1080.
				child.layout(10, bottom - child.getMeasuredHeight(), 
						child.getMeasuredWidth()+10, bottom);
				break;			
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(), bottom - child.getMeasuredHeight(),
						right, bottom);
				break;			
			}
		}		
	}
}
