/*
 * Sub-menu panel with a full-size content list and a column of category buttons down the right
 * edge. Each category button calls setCategory on the shared ShopListView with 0 to 3, and show()
 * rebuilds the children and starts on category 0. The return button empties this panel and hands
 * control back to MainMenuView through GameState.refreshMainMenu. onLayout places children by id
 * and can also rebuild the panel itself when GameState.refreshSubMenu is set.
 */
package com.talvovan.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.common.GameState;

public class SubMenuView extends ViewGroup {
	Button returnButton;
	Button equipButton; //装备按钮
	Button guideButton;//指南按钮
	Button herbButton;//药材按钮
	Button giftButton; //礼品按钮
	ShopListView contentView; //内容显示区域
	Context context;
	public SubMenuView(Context context) {
		super(context);
		this.context=context;
		contentView=new ShopListView(context);
		// Id -1 sends the content list to the full-size case in onLayout; the category buttons use
		// 1 to 4 and return uses 0.
		contentView.setId(-1);
		equipButton=new Button(context);
		equipButton.setId(1);
		equipButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu6);
		equipButton.setText("装备");
		equipButton.setTextColor(Color.WHITE);
		equipButton.setTextSize(20);
		equipButton.setOnClickListener(new SubMenuClick0Listener(this));
		
		guideButton=new Button(context);
		guideButton.setId(2);
		guideButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu6);
		guideButton.setText("指南");
		guideButton.setTextColor(Color.WHITE);
		guideButton.setTextSize(20);
		guideButton.setOnClickListener(new SubMenuClick1Listener(this));
		
		herbButton=new Button(context);
		herbButton.setId(3);
		herbButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu6);
		herbButton.setText("药材");
		herbButton.setTextColor(Color.WHITE);
		herbButton.setTextSize(20);
		herbButton.setOnClickListener(new SubMenuClick2Listener(this));
		
		giftButton=new Button(context);
		giftButton.setId(4);
		giftButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu6);
		giftButton.setText("礼品");
		giftButton.setTextColor(Color.WHITE);
		giftButton.setTextSize(20);
		giftButton.setOnClickListener(new SubMenuClick3Listener(this));
		 
		returnButton=new Button(context);
		returnButton.setId(0);
		returnButton.setBackgroundResource(com.talvovan.R.drawable.button_qiu3);
		returnButton.setText("返回");
		returnButton.setTextColor(Color.WHITE);
		returnButton.setTextSize(25);
		returnButton.setOnClickListener(new SubMenuCloseListener(this));
	}
	
	public void show(){
		this.setBackgroundDrawable(GameState.panelBackground);
		this.removeAllViews();
		// contentView goes first and the buttons follow in top-to-bottom order; onLayout's
		// stacking relies on this order.
		this.addView(contentView);
		contentView.setCategory(0);
		this.addView(equipButton);
		this.addView(guideButton);
		this.addView(herbButton);
		this.addView(giftButton);
		this.addView(returnButton);
	}
	
	
	/**
	 * A set GameState.refreshSubMenu makes this pass rebuild the panel through show() and then
	 * clear the flag, so each request rebuilds once.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {if(GameState.refreshSubMenu){this.show();GameState.refreshSubMenu=false;}
				
				int r = getChildCount();
				for (int i=0; i<r; i++) {
					View child = getChildAt(i);
					switch(child.getId()){
					case -1:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						child.layout( 0,0, right, bottom);
						break;
					case 1:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						// Buttons hug the right edge, with equipButton's top at y 1.
						child.layout( right-child.getMeasuredWidth(),1, right, child.getMeasuredHeight()+1);
						break;
					case 2:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						// Each later button starts at the previous button's getBottom(), which is
						// current only because that button comes earlier in child order; at an
						// 80-pixel height the four span 1-81, 81-161, 161-241 and 241-321.
						child.layout( right-child.getMeasuredWidth(),equipButton.getBottom(), right, equipButton.getBottom()+child.getMeasuredHeight());
						break;
					case 3:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						child.layout( right-child.getMeasuredWidth(),guideButton.getBottom(), right, guideButton.getBottom()+child.getMeasuredHeight());
						break;
					case 4:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						child.layout( right-child.getMeasuredWidth(),herbButton.getBottom(), right, herbButton.getBottom()+child.getMeasuredHeight());
						break;
					case 0:
						child.setVisibility(View.VISIBLE);
						child.measure(right - left, bottom - top);
						// Return button sits in the bottom-right corner.
						child.layout( right-child.getMeasuredWidth(),bottom-child.getMeasuredHeight(), right, bottom);
						break;
					}
				}
			}
	
		
	}
