/*
 * Shop screen container that swaps its whole child set between a main menu of buttons and several
 * full-size panels. Each show method removes every child, adds the buttons or one panel, then asks
 * that panel to refresh. The constructor builds every child once and tags it with an id that
 * onLayout uses for placement: panels get negative ids and fill the view, and buttons get positive
 * ids tied to fixed spots. GameState.refreshMainMenu lets other views ask for the main menu back
 * on the next layout pass.
 */
package com.talvovan.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.dungeon.DungeonView2;

public class MainMenuView extends ViewGroup {
	Button sellButton; //卖东西按钮
	Button buyButton; //买东西按钮
	Button alchemyButton; //炼丹按钮
	Button taskButton;//任务按钮
	public Button returnButton; //返回按钮
	ShopLayout actionPanel;  // 购买商店面板
	AlchemyView statusPanel; //状态面板
	SubMenuView subMenu;
	Context context; 
	GameDatabase db=new GameDatabase();
	DungeonView2 listPanel;
	
	
	
	/**
	 * Sets the dungeon target and level before the board is generated, so generateBoard sees task
	 * target -5001 with level 2.
	 */
	void showListPanel(){
		GameState.dungeonTarget=-5001;
		GameState.dungeonLevel=2;
		this.removeAllViews();
		this.addView(listPanel);
		listPanel.generateBoard();
	}
	/**
	 * Boxed result, true only when the status string GameState reports for 10 equals "ok".
	 */
	Boolean isReady(){
		if(GameState.queryStatus(10).equals("ok"))
			return true;
		else
			return false;
	}
	
	
	public MainMenuView(Context context){
		super(context);
		this.context=context;
		listPanel=new DungeonView2(context);
		// Negative ids send every panel to the full-size case in onLayout.
		listPanel.setId(-4);
		subMenu=new SubMenuView(context);
		subMenu.setId(-1);
		actionPanel=new ShopLayout(context);
		actionPanel.setId(-2);
		statusPanel=new AlchemyView(context);
		statusPanel.setId(-3);
		sellButton=new Button(context);
		sellButton.setBackgroundColor(Color.TRANSPARENT);
		sellButton.setTextColor(Color.WHITE);
		sellButton.setTextSize(30);
		sellButton.setText("卖东西");
		// Positive ids choose a spot in onLayout: sellButton 1, buyButton 2, alchemyButton 4,
		// returnButton 10, taskButton 13.
		sellButton.setId(1);
		buyButton=new Button(context);
		buyButton.setBackgroundColor(Color.TRANSPARENT);
		buyButton.setTextColor(Color.WHITE);
		buyButton.setTextSize(30);
		buyButton.setText("买东西");
		buyButton.setId(2);
		
		alchemyButton=new Button(context);
		alchemyButton.setBackgroundColor(Color.TRANSPARENT);
		alchemyButton.setTextColor(Color.WHITE);
		alchemyButton.setTextSize(30);
		alchemyButton.setText("炼丹房");
		alchemyButton.setId(4);
		taskButton=new Button(context);
		taskButton.setBackgroundResource(com.talvovan.R.drawable.button_3);
		taskButton.setTextColor(Color.WHITE);
		taskButton.setTextSize(18);
		taskButton.setText("任务");
		taskButton.setId(13);
		taskButton.setOnClickListener(new RefreshClickListener(this));
		returnButton=new Button(context);
		returnButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu3);
		returnButton.setTextColor(Color.WHITE);
		returnButton.setTextSize(25);
		returnButton.setText("返回");
		returnButton.setId(10);
		returnButton.setOnClickListener(new ClearClickListener(this));
		sellButton.setOnClickListener(new LoadClickListener(this));
		buyButton.setOnClickListener(new ReloadClickListener(this));
		alchemyButton.setOnClickListener(new BuyClickListener(this));
	}
	
	//显示商店主菜单
	public void showMainMenu(){
		// The drawable passes through the shared tempBackground field, which is reset to null once
		// this view has it.
		GameState.tempBackground=GameState.loadDrawable(context,com.talvovan.R.drawable.bg_dianpu);
		this.setBackgroundDrawable(GameState.tempBackground);
		GameState.tempBackground=null;
		this.removeAllViews();
		this.addView(sellButton);
		this.addView(buyButton);
		this.addView(alchemyButton);
		this.addView(returnButton);
		// taskButton is added only while task row 2 has status 1 and id1 equal to -5001, the same
		// target showListPanel sets.
		int F=db.queryInt("select status from tasks where id=2");
		int T=db.queryInt("select id1 from tasks where id=2");
		if(F==1&&T==-5001){
			this.addView(taskButton);
		}
	}
	
	//炼丹状态面板
	void showStatusPanel(){
		this.removeAllViews();
		this.addView(statusPanel);
		statusPanel.refreshList();
	}
	
	//显示装备、指南、药材、礼品的子菜单
	void showSubMenuView(){
		this.removeAllViews();
		this.addView(subMenu);
		subMenu.show();
	}
	
	//商店购买面板
	void showActionPanel(){
		this.removeAllViews();
		this.addView(actionPanel);
		actionPanel.refresh();
	}
	
	//布局
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The flag is cleared after the rebuild, and the children showMainMenu just added are
		// placed by the loop below in the same pass.
		if(GameState.refreshMainMenu){
			showMainMenu();
			GameState.refreshMainMenu=false;
		}
		int r = getChildCount();
		for (int i=0; i<r; i++) {
			View child = getChildAt(i);
			switch(child.getId()){
			case -1:
			case -2:
			case -3:
			case -5:				
			case -4:
				child.setVisibility(View.VISIBLE);
				// Raw pixel sizes have zero mode bits, read as UNSPECIFIED, so each child reports
				// its natural size; full-size children then get the whole area from layout().
				child.measure(right - left, bottom - top);
				child.layout( 0,0, right, bottom);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// Spots are fractions of right and bottom; with right 1080 and bottom 720 the sell
				// button ends at x 720 with its top at y 90.
				child.layout( right*2/3-child.getMeasuredWidth(),bottom/8, right*2/3, bottom/8+child.getMeasuredHeight());
				break;
			case 2:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// With the same 1080 by 720, the buy button's right edge is x 540 and its top y
				// 360.
				child.layout( right/2-child.getMeasuredWidth(),bottom/2, right/2, bottom/2+child.getMeasuredHeight());
				break;
			case 3:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout( right*3/4-child.getMeasuredWidth(),bottom/2, right*3/4, bottom/2+child.getMeasuredHeight());
				break;
			case 4:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// 1080/19 is 56 in integer math, so the alchemy button starts at x 56 with its
				// bottom edge on y 360.
				child.layout( right/19,bottom/2-child.getMeasuredHeight(), right/19+child.getMeasuredWidth(), bottom/2);
				break;
			case 5:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout( right*2/3-child.getMeasuredWidth(),bottom*3/4-child.getMeasuredHeight(), right*2/3, bottom*3/4);
				break;
			case 6:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout( right/3,bottom/3, right/3+child.getMeasuredWidth(), bottom/3+child.getMeasuredHeight());
				break;
			case 10:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// Return button sits flush in the bottom-right corner.
				child.layout( right-child.getMeasuredWidth(),bottom-child.getMeasuredHeight(), right, bottom);
				break;
			case 11:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout( right-child.getMeasuredWidth(),0, right, child.getMeasuredHeight());
				break;
			case 12:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout( right-child.getMeasuredWidth(),bottom-child.getMeasuredHeight(), right, bottom);
				break;
			case 13:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// Task button sits flush in the bottom-left corner.
				child.layout( 0,bottom-child.getMeasuredHeight(), child.getMeasuredWidth(), bottom);
				break;
			}
		}
	}

}
