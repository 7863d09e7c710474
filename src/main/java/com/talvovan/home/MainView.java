/*
 * Home hub of the game: a backdrop with five text buttons for the rooms plus save and back, and
 * six full-screen sub-screens it swaps in. Each show method clears the children, adds one
 * sub-screen and asks it to refresh itself, while refresh puts the hub buttons back.
 * GameState.returnToHome, set by the daughter room's back button, makes the next onLayout rebuild
 * the hub before placing children. onLayout positions every child by its view id.
 */
package com.talvovan.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.common.System_setup2;

import java.util.Random;

public class MainView extends ViewGroup {
	Context context;
	GameDatabase dbHelper=new GameDatabase();
	Random random=new Random();
	
	HomeView bedroomView;
	PersonLayout guardRoomView;
	MainMenuView childRoomView;
	MainMenuView2 daughterRoomView;
	WifeLayout propShopView;
	System_setup2 saveView;
	
	Button guardRoomButton;
	Button bedroomButton;
	Button childRoomButton;
	Button daughterRoomButton;	
	Button propShopButton;	
	Button saveButton;
	public Button backButton;
		
	public MainView(final Context context) {
		super(context);
		this.context=context;		
		
		// Negative ids mark the full-screen sub-screens; onLayout stretches any child with an id
		// from -1 to -6 over the whole view.
		bedroomView=new HomeView(context);
		bedroomView.setId(-1);
		
		guardRoomView=new PersonLayout(context);
		guardRoomView.setId(-2);
		
		childRoomView=new MainMenuView(context);
		childRoomView.setId(-3);
		
		daughterRoomView=new MainMenuView2(context);
		daughterRoomView.setId(-4);
		
		propShopView=new WifeLayout(context);
		propShopView.setId(-5);
		
		saveView= new System_setup2(context);
		saveView.setId(-6);	
					
		// Ids 1 to 5 are the hub buttons, each placed in onLayout at its own fraction of the view.
		guardRoomButton=new Button(context);
		guardRoomButton.setBackgroundColor(Color.TRANSPARENT);
		guardRoomButton.setTextColor(Color.WHITE);	
		guardRoomButton.setTextSize(30f);
		guardRoomButton.setText("护卫房");
		guardRoomButton.setId(1);
		
		bedroomButton=new Button(context);
		bedroomButton.setBackgroundColor(Color.TRANSPARENT);
		bedroomButton.setTextColor(Color.WHITE);	
		bedroomButton.setTextSize(30f);
		bedroomButton.setText("卧室");
		bedroomButton.setId(2);
		
		childRoomButton=new Button(context);
		childRoomButton.setBackgroundColor(Color.TRANSPARENT);
		childRoomButton.setTextColor(Color.WHITE);	
		childRoomButton.setTextSize(30f);
		childRoomButton.setText("儿子房");
		childRoomButton.setId(3);
		
		daughterRoomButton=new Button(context);
		daughterRoomButton.setBackgroundColor(Color.TRANSPARENT);
		daughterRoomButton.setTextColor(Color.WHITE);	
		daughterRoomButton.setTextSize(30f);
		daughterRoomButton.setText("女儿房");
		daughterRoomButton.setId(4);		
		
		propShopButton=new Button(context);
		propShopButton.setBackgroundColor(Color.TRANSPARENT);
		propShopButton.setTextColor(Color.WHITE);	
		propShopButton.setTextSize(30f);
		propShopButton.setText("道具屋");
		propShopButton.setId(5);
		
		saveButton=new Button(context);
			// Id 0 puts the save button in the bottom-left corner.
			saveButton.setId(0);
			saveButton.setBackgroundResource(R.drawable.button_qiu1);
			saveButton.setText("存档");
			saveButton.setTextColor(Color.WHITE);
			saveButton.setTextSize(25f);	
			saveButton.setOnClickListener(new SaveClickListener(this));
				
		backButton=new Button(context);
			backButton.setBackgroundResource(R.drawable.button_qiu3);
			backButton.setTextColor(Color.WHITE);	
			backButton.setTextSize(25f);	
			backButton.setText("返回");
			// Id 10 pins the back button to the bottom-right corner.
			backButton.setId(10);
			backButton.setOnClickListener(new BackClickListener3(this));		
			
		guardRoomButton.setOnClickListener(new GuardRoomClickListener(this));
		
		bedroomButton.setOnClickListener(new BedroomClickListener(this));
						
		childRoomButton.setOnClickListener(new ChildRoomClickListener(this));		
				
		daughterRoomButton.setOnClickListener(new DaughterRoomClickListener(this));		
				
		propShopButton.setOnClickListener(new HomeBackClickListener(this));						
	}	
	
	/**
	 * Returns true only when GameState.valueAt(10) equals the text ok; BedroomClickListener uses
	 * this as its second gate.
	 */
	Boolean isVerified(){
		String zhengban=GameState.valueAt(10);
		if(zhengban.equals("ok"))	return true;		
		else return false;			
	}
	
	public void refresh(){
		// The drawable is loaded and applied, and then the GameState.homeBackground field is
		// cleared, so GameState no longer references it after this call.
		GameState.homeBackground=GameState.loadDrawable(context, R.drawable.bg_home);
		setBackgroundDrawable(GameState.homeBackground);
		GameState.homeBackground=null;						
		// Removing first lets refresh follow any sub-screen and always end with the same seven hub
		// children.
		removeAllViews();
		addView(guardRoomButton);
		addView(bedroomButton);
		addView(childRoomButton);
		addView(daughterRoomButton);
		addView(propShopButton);		
		addView(saveButton);
		addView(backButton);	
	}
	
	/**
	 * Each show method follows the same order of clear, add and then refresh, so the sub-screen
	 * fills itself after it is attached.
	 */
	void showSave(){
		removeAllViews();
		addView(saveView);	
		saveView.refreshViews();
	}
	
	void showPropShop(){
		removeAllViews();
		addView(propShopView);
		propShopView.refresh();		
	}
	
	void showBedroom(){
		removeAllViews();
		addView(bedroomView);
		bedroomView.refresh();		
	}
	
	void showGuardRoom(){
		removeAllViews();
		addView(guardRoomView);
		guardRoomView.showList();
	}
	
	void showChildRoom(){
		removeAllViews();		
		addView(childRoomView);	
		childRoomView.showMenu();			
	}
	
	void showDaughterRoom(){		
		removeAllViews();		
		addView(daughterRoomView);
		daughterRoomView.refresh();
	}	
	
	@Override
	protected void onLayout(boolean arg0, int left, int top, int right,
			int bottom) {
		
		// The flag is handled before the loop so the rebuilt hub children are the ones laid out in
		// this same pass. It is then cleared so later passes do not rebuild again.
		if(GameState.returnToHome){
			refresh();
			GameState.returnToHome=false;
		}
		
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			switch (child.getId()) {			
			case -1:	//HomeView
			case -2:	//PersonLayout
			case -3: 
			case -4: 
			case -5: 
			case -6:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// Each sub-screen is measured with this view's size and given the rectangle (0, 0,
				// right, bottom).
				child.layout(0, 0, right, bottom);				
				break;
			case 0:	//save
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, bottom - child.getMeasuredHeight(), 
						child.getMeasuredWidth(), bottom);
				break;
			case 10:	//back
			case 12:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(), bottom - child.getMeasuredHeight(),
						right, bottom);
				break;
			case 1:	//guardRoomButton
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The guard room button's top-left corner sits at 2/7 of the width and 2/3 of the
				// height: in a 1920×1080 view that is (548, 720).
				child.layout(right*2/7, bottom*2/3, right*2/7+child.getMeasuredWidth(), 
						bottom*2/3+child.getMeasuredHeight());
				break;
			case 2:		//bedroom
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The bedroom button's right edge is at 3/7 of the width and its top at 1/8 of the
				// height: a 300 px wide button in 1920×1080 spans x 522–822, starting at y 135.
				child.layout(right*3/7-child.getMeasuredWidth(), bottom/8, 
						right*3/7, bottom/8+child.getMeasuredHeight());				
				break;
			case 3:	//child room
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The son room button likewise ends at 2/3 of the width, which is 1280 in
				// 1920×1080, with its top at 1/8 of the height.
				child.layout(right*2/3-child.getMeasuredWidth(), bottom/8, 
						right*2/3, bottom/8+child.getMeasuredHeight());				
				break;				
			case 4:		//daughter
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The daughter room button starts at 1/6 of the width and 1/3 of the height, for
				// example (320, 360) in 1920×1080.
				child.layout(right/6, bottom/3, right/6+child.getMeasuredWidth(), 
						bottom/3+child.getMeasuredHeight());
				break;	
			case 5:	//prop shop
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The prop shop button starts at 5/6 of the width and 1/3 of the height, which is
				// (1600, 360) in 1920×1080.
				child.layout(right*5/6, bottom/3, right*5/6+child.getMeasuredWidth(), 
						bottom/3+child.getMeasuredHeight());
				break;						
			case 6:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right/3, bottom/3, right/3+child.getMeasuredWidth(), 
						bottom/3+child.getMeasuredHeight());
				break;
			case 11:			
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(), 0,
						right, child.getMeasuredHeight());
				break;
			case 13:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
				break;			
			}
		}
	}
}
