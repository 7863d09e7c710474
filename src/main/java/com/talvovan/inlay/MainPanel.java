/*
 * Hub screen for the inlay area: it shows four menu buttons and a back button over a hotel
 * background. When a button passes its listener's checks, the whole content is swapped for one
 * sub-panel. Each show method empties the panel before adding its sub-panel, so a single child is
 * laid out at a time. Returning from the gem panel works through GameState.showInlayMenu, which
 * onLayout checks to rebuild the menu, while the back button sets needsRefresh through
 * PanelBackClickListener.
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

/**
 * 背景为酒店，有四个按钮：
 * 宝石升级、馆主、升级装备、装备镶嵌
 *
 */
public class MainPanel extends ViewGroup {
	Context context;
	GameDatabase dbHelper=new GameDatabase();
	UpgradeView rankPanel;
	DetailPanel gemPanel;
	GemUpgradeView familyPanel;
	CountryView equipPanel;
	Button gemUpgradeButton;Button masterButton;Button equipUpgradeButton;Button equipInlayButton;
	public Button backButton;
 	
	public MainPanel(Context context){
		super(context);
		this.context=context;
		
		// Sub-panels get negative ids so onLayout stretches them over the whole panel, apart from
		// the positive ids used to place buttons.
		rankPanel=new UpgradeView(context);
		rankPanel.setId(-4);
		gemPanel=new DetailPanel(context);
		gemPanel.setId(-3);
		familyPanel=new GemUpgradeView(context);
		familyPanel.setId(-2);
		equipPanel=new CountryView(context);
		equipPanel.setId(-1);
		
		gemUpgradeButton=new Button(context);
 		gemUpgradeButton.setBackgroundColor(Color.TRANSPARENT);
 		gemUpgradeButton.setTextColor(Color.WHITE);
 		gemUpgradeButton.setTextSize(30f);
 		gemUpgradeButton.setText("宝石升级");
 		gemUpgradeButton.setId(1);
 		masterButton=new Button(context);
 		masterButton.setBackgroundColor(Color.TRANSPARENT);
 		masterButton.setTextColor(Color.WHITE);
 		masterButton.setTextSize(30f);
 		masterButton.setId(2);
 		masterButton.setText("馆主");
 		equipUpgradeButton=new Button(context);
 		equipUpgradeButton.setBackgroundColor(Color.TRANSPARENT);
 		equipUpgradeButton.setTextColor(Color.WHITE);
 		equipUpgradeButton.setTextSize(30f);
 		equipUpgradeButton.setId(3);
 		equipUpgradeButton.setText("升级装备");
 		equipInlayButton=new Button(context);
 		equipInlayButton.setBackgroundColor(Color.TRANSPARENT);
 		equipInlayButton.setTextColor(Color.WHITE);
 		equipInlayButton.setTextSize(30f);
 		equipInlayButton.setText("装备镶嵌");
 		equipInlayButton.setId(4);
 		backButton=new Button(context);
 		backButton.setBackgroundResource(R.drawable.button_qiu3);
 		backButton.setTextColor(Color.WHITE);
 		backButton.setTextSize(25f);
 		backButton.setText("返回");
 		backButton.setId(10);
 		backButton.setOnClickListener(new PanelBackClickListener(this));
 		
 		// Three of the four menu buttons route through unlock and verification checks;
 		// masterButton goes straight to the equip panel.
 		gemUpgradeButton.setOnClickListener(new GemUpgradeClickListener(this));
 		equipUpgradeButton.setOnClickListener(new EquipUpgradeClickListener(this));
 		equipInlayButton.setOnClickListener(new EquipInlayClickListener(this));
 		masterButton.setOnClickListener(new MasterClickListener(this));
	}
	
	Boolean isVerified(){
		// Passes only when GameState.checkGenuine(10) returns the string ok.
		return GameState.checkGenuine(10).equals("ok")?true:false;
	}
	void showGemPanel(){
		this.removeAllViews();
		this.addView(gemPanel);
		gemPanel.reload();
	}
	void showFamilyPanel(){
		this.removeAllViews();
		this.addView(familyPanel);
		familyPanel.show();
	}
	void showEquipPanel(){
		this.removeAllViews();
		this.addView(equipPanel);
		equipPanel.refresh();
	}
	void showRankPanel(){
		this.removeAllViews();
		this.addView(rankPanel);
		rankPanel.show();
	}
	//make the buttons
	public void showMainMenu(){
		// The drawable sits in GameState only long enough to be set; clearing the static
		// afterwards drops the global reference while the panel keeps the drawable.
		GameState.backgroundDrawable=GameState.loadDrawable(context,R.drawable.bg_jiudian);
		this.setBackgroundDrawable(GameState.backgroundDrawable);
		GameState.backgroundDrawable=null;
		this.removeAllViews();
		this.addView(gemUpgradeButton);
		this.addView(masterButton);
		this.addView(equipUpgradeButton);
		this.addView(equipInlayButton);
		this.addView(backButton);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The flag is consumed here so the menu is rebuilt once after BackClickListener sets it.
		// Children are counted afterwards, so the new buttons are placed in this same pass.
		if(GameState.showInlayMenu){
			showMainMenu();
			GameState.showInlayMenu=false;
		}
		int count = getChildCount();
		// Lay out each button
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			switch(v.getId()){
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
				v.setVisibility(View.VISIBLE);
				// Raw pixel sizes act as an unspecified MeasureSpec, so each child reports its
				// preferred size, and every case places it by that size.
				v.measure(r-l, b-t);
				v.layout(0, 0, r, b);
				break;
			case 1:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// Button positions are fractions of the right and bottom edges. At 800 by 480, id
				// 1 starts at (200, 120), id 2 ends at x 533 from y 240, id 3 starts at (200, 320)
				// and id 4 ends at x 720 from y 160.
				v.layout(r*1/4, b/4, r*1/4+v.getMeasuredWidth(), b/4+v.getMeasuredHeight());
				break;
			case 2:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r*6/9-v.getMeasuredWidth(), b/2, r*6/9, b/2+v.getMeasuredHeight());
				break;
			case 3:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r/4, b*2/3, r/4+v.getMeasuredWidth(), b*2/3+v.getMeasuredHeight());
				break;
			case 4:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r*9/10-v.getMeasuredWidth(), b/3, r*9/10, b/3+v.getMeasuredHeight());
				break;
			case 5:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r*2/3-v.getMeasuredWidth(), b*3/4-v.getMeasuredHeight(), r*2/3, b*3/4);
				break;
			case 6:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r/3, b/3, r/3+v.getMeasuredWidth(), b/3+v.getMeasuredHeight());
				break;
			case 10:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				// Id 10, the back button, sits in the bottom-right corner.
				v.layout(r-v.getMeasuredWidth(), b-v.getMeasuredHeight(), r, b);
				break;
			case 11:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r-v.getMeasuredWidth(), 0, r, v.getMeasuredHeight());
				break;
			case 12:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(r-v.getMeasuredWidth(), b-v.getMeasuredHeight(), r, b);
				break;
			case 13:
				v.setVisibility(View.VISIBLE);
				v.measure(r-l, b-t);
				v.layout(0,0, v.getMeasuredWidth(), v.getMeasuredHeight());
				break;
			}
		}
	}
}
