/*
 * Main-menu container that shows either a set of menu buttons or a single full-size panel.
 * showButtons and each show*View method clear all children and add their own set; a panel then
 * fills itself through refresh, show or refreshButtons. onLayout first rebuilds the buttons when
 * GameState.rebuildMenu or needsRefresh is set, then places every child by its view id, with
 * negative ids filling the whole view.
 */
package com.talvovan.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;

public class MainMenuView extends ViewGroup {
	RecruitPanel sceneView;
	BookPanel trainingView;
	BattleMenuView battleView;
	public Button mapButton;
	Button stateButton,buddhaButton,godGeneralButton,templeButton,guanyinButton;
	com.talvovan.alert.CharacterPanel mapView;
	Context context;
	public MainMenuView(Context aContext) {
		super(aContext);
		
		context = aContext;

		sceneView = new RecruitPanel(aContext);
		// Panel ids -4 to -1 all fall into onLayout's full-area case.
		sceneView.setId(-4);
		
		mapView = new com.talvovan.alert.CharacterPanel(aContext);
		mapView.setId(-2);
		
		battleView = new BattleMenuView(aContext);
		battleView.setId(-1);
		
		trainingView = new BookPanel(aContext);
		trainingView.setId(-3);
		
		mapButton = new Button(aContext);
		mapButton.setId(0);
		mapButton.setText("地图");
		mapButton.setTextColor(Color.WHITE);
		mapButton.setTextSize(25);
		mapButton.setBackgroundResource(R.drawable.button_qiu3);

		stateButton = new Button(aContext);
		stateButton.setTextColor(Color.WHITE);
		stateButton.setId(11);
		stateButton.setTextSize(25);
		stateButton.setText("状态");
		stateButton.setBackgroundResource(R.drawable.button_qiu1);
		stateButton.setOnClickListener(new BattleClickListener(this));
		
		buddhaButton = new Button(aContext);
		buddhaButton.setBackgroundColor(Color.TRANSPARENT);
		buddhaButton.setText("如来佛");
		buddhaButton.setTextSize(30);
		buddhaButton.setTextColor(Color.WHITE);
		buddhaButton.setId(1);
		buddhaButton.setOnClickListener(new SpeakClickListener(this));
		
		templeButton = new Button(aContext);
		templeButton.setBackgroundColor(Color.TRANSPARENT);
		templeButton.setText("献祭屋");
		templeButton.setTextSize(30);
		templeButton.setTextColor(Color.WHITE);
		templeButton.setId(2);
		
		guanyinButton = new Button(aContext);
		guanyinButton.setBackgroundColor(Color.TRANSPARENT);
		guanyinButton.setText("观音");
		guanyinButton.setTextSize(30);
		guanyinButton.setTextColor(Color.WHITE);
		guanyinButton.setId(3);
		guanyinButton.setOnClickListener(new RefreshClickListener(this));
		
		godGeneralButton = new Button(aContext);
		godGeneralButton.setBackgroundColor(Color.TRANSPARENT);
		godGeneralButton.setText("神将屋");
		godGeneralButton.setTextSize(30);
		godGeneralButton.setTextColor(Color.WHITE);
		godGeneralButton.setId(4);
		godGeneralButton.setOnClickListener(new ExitClickListener(this));
		
		
	}
		
	/**
	 * Each show method leaves exactly one child, and the panel is attached before it fills itself.
	 */
	void showSceneView() {
		removeAllViews();
		this.addView(sceneView);
		sceneView.refresh();
	}
	
	void showMapView() {
		removeAllViews();
		this.addView(mapView);
		mapView.show();
	}
	
	void showTrainingView() {
		removeAllViews();
		this.addView(trainingView);
		trainingView.show();
	}
	
	void showBattleView() {
		removeAllViews();
		this.addView(battleView);
		battleView.refreshButtons();
	}

	/**
	 * The background drawable is loaded into GameState.background, applied, then the static field is
	 * cleared.
	 */
	public void showButtons() {	
		GameState.background = GameState.loadDrawable(context,R.drawable.bg_foguo);
		this.setBackgroundDrawable(GameState.background);
		GameState.background = null;

		removeAllViews();
		addView(stateButton);
		addView(buddhaButton);
		addView(guanyinButton);
		addView(godGeneralButton);
		addView(mapButton);
	}
	
	/**
	 * When GameState.rebuildMenu or GameState.needsRefresh (the status panel's return) is set, the buttons
	 * are rebuilt once and both flags are reset before layout.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// BackClickListener sets rebuildMenu from inside the battle panel; this check is where
		// that request is acted on, swapping the panel for the buttons.
		if (GameState.rebuildMenu || GameState.needsRefresh) {
			showButtons();
			GameState.rebuildMenu = false;
			GameState.needsRefresh = false;
		}
		
		// getChildCount is read after any rebuild, so freshly added buttons are laid out in this
		// same pass.
		int count = getChildCount();
		for(int i=0; i<count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case 2:
				child.setVisibility(View.VISIBLE);
				// Raw sizes act as UNSPECIFIED MeasureSpecs, so each child takes its natural size.
				child.measure(right-left, bottom-top);
				// Centred on right/2 with its top at one ninth of the height: with bottom 480, the
				// top is 53.
				child.layout(right/2-child.getMeasuredWidth()/2, bottom/9, right/2+child.getMeasuredWidth()/2, bottom/9+child.getMeasuredHeight());
				break;
			case 4:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				// bottom*8/9 multiplies first: 480*8/9 gives 426, where 480/9*8 would give 424.
				// The button's right edge sits on the centre line.
				child.layout(right/2-child.getMeasuredWidth(), bottom*8/9-child.getMeasuredHeight(), right/2, bottom*8/9);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				// Top-right with a 10 px inset and its top at bottom/10 (48 for 480); case 3
				// mirrors it on the left.
				child.layout(right-child.getMeasuredWidth()-10, bottom/10, right-10, bottom/10+child.getMeasuredHeight());
				break;
			case 3:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(10, bottom/10, child.getMeasuredWidth()+10, bottom/10+child.getMeasuredHeight());
				break;
			case 11:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(0, bottom-child.getMeasuredHeight(), child.getMeasuredWidth(), bottom);
				break;
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(right-child.getMeasuredWidth(), bottom-child.getMeasuredHeight(), right, bottom);
				break;
			case 5:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				// Left edge at a tenth of the width, centred vertically on bottom/2.
				child.layout(right/10, bottom/2-child.getMeasuredHeight()/2, right/10+child.getMeasuredWidth(), bottom/2+child.getMeasuredHeight()/2);
				break;
			// Panels fill the whole view; right and bottom are used as width and height, correct
			// when left and top are 0.
			case -1:
			case -2:
			case -3:
			case -4:
			case -5:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(0, 0, right, bottom);
				break;			
			}
		}
	}
}
