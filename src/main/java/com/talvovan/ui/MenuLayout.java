/*
 * Hosts the main menu: a bar of text buttons or, on demand, one full-size panel at a time. Clicks
 * go through small listener classes to showStatusPanel, showListPanel or showDetailPanel, each of
 * which clears the children and adds one panel. onLayout returns to the button bar when
 * GameState.rebuildMenu or GameState.needsRefresh is set, then places every child by its view id.
 * The ids assigned in the constructor are what tie each view to its slot in that switch.
 */
package com.talvovan.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.alert.CharacterPanel;
import com.talvovan.common.GameState;

public class MenuLayout extends ViewGroup {

	Context context;
	public Button mapButton;

	Button statusButton;

	RecruitPanel mapPanel;
	CharacterPanel statusPanel;
	BookPanel detailPanel;
	BattleMenuView listPanel;

	Button navButton1;
	Button navButton2;
	Button navButton3;
	Button navButton4;

	/**
	 * Panels get negative ids (-4 to -1) so that onLayout stretches them over the whole view;
	 * buttons get ids 0 to 4 and 11, each with its own fixed position.
	 */
	public MenuLayout(Context context) {
		super(context);
		this.context = context;
		this.mapPanel = new RecruitPanel(context);
		this.mapPanel.setId(-4);

		this.statusPanel = new CharacterPanel(context);
		this.statusPanel.setId(-2);

		this.listPanel = new BattleMenuView(context);
		this.listPanel.setId(-1);

		this.detailPanel = new BookPanel(context);
		this.detailPanel.setId(-3);

		this.mapButton = new Button(context);
		this.mapButton.setId(0);
		this.mapButton.setText("地图");
		this.mapButton.setTextColor(Color.WHITE);
		this.mapButton.setTextSize(25);
		this.mapButton.setBackgroundResource(R.drawable.button_qiu3);

		this.statusButton = new Button(context);
		this.statusButton.setTextColor(Color.WHITE);
		this.statusButton.setId(11);
		this.statusButton.setTextSize(25);
		this.statusButton.setText("状态");
		this.statusButton.setBackgroundResource(R.drawable.button_qiu1);
		this.statusButton
				.setOnClickListener(new ShowStatusPanelListener(this));

		this.navButton1 = new Button(context);
		this.navButton1.setBackgroundColor(Color.TRANSPARENT);
		this.navButton1.setText("本拉登");
		this.navButton1.setTextSize(30);
		this.navButton1.setTextColor(Color.WHITE);
		this.navButton1.setId(1);
		this.navButton1.setOnClickListener(new ShowListPanelListener(this));

		this.navButton2 = new Button(context);
		this.navButton2.setBackgroundColor(Color.TRANSPARENT);
		this.navButton2.setText("献祭屋");
		this.navButton2.setTextSize(30);
		this.navButton2.setTextColor(Color.WHITE);
		this.navButton2.setId(2);

		this.navButton3 = new Button(context);
		this.navButton3.setBackgroundColor(Color.TRANSPARENT);
		this.navButton3.setText("玛利亚");
		this.navButton3.setTextSize(30);
		this.navButton3.setTextColor(Color.WHITE);
		this.navButton3.setId(3);
		this.navButton3.setOnClickListener(new ShowDetailPanelListener(this));

		this.navButton4 = new Button(context);
		this.navButton4.setBackgroundColor(Color.TRANSPARENT);
		this.navButton4.setText("鬼将屋");
		this.navButton4.setTextSize(30);
		this.navButton4.setTextColor(Color.WHITE);
		this.navButton4.setId(4);
		this.navButton4.setOnClickListener(new MapButtonListener(this));
	}

	/**
	 * Each show method clears all children first, so only one panel is a child at a time; the
	 * panel is added before its refresh or show call.
	 */
	void showMainPanel() {
		removeAllViews();
		addView(this.mapPanel);
		this.mapPanel.refresh();
	}

	void showStatusPanel() {
		removeAllViews();
		addView(this.statusPanel);
		this.statusPanel.show();
	}

	void showDetailPanel() {
		removeAllViews();
		addView(this.detailPanel);
		this.detailPanel.show();
	}

	void showListPanel() {
		removeAllViews();
		addView(this.listPanel);
		this.listPanel.refreshButtons();
	}

	/**
	 * Loads the background through the static GameState.background and clears the static
	 * afterwards, then replaces all children with five buttons.
	 */
	public void showButtonBar() {
		GameState.background = GameState.loadDrawable(context, R.drawable.bg_jidu);
		this.setBackgroundDrawable(GameState.background); // Main menu background.
		GameState.background = null;

		removeAllViews();
		addView(this.statusButton);
		addView(this.navButton1);

		addView(this.navButton3);
		addView(this.navButton4);
		addView(this.mapButton);
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Both flags are cleared after the rebuild, so it happens once per request;
		// T3_view.checkInterception sets needsRefresh. getChildCount is read after this step, so
		// the newly added buttons are laid out in the same pass.
		if ((GameState.rebuildMenu) || (GameState.needsRefresh == true)) {
			showButtonBar();
			GameState.rebuildMenu = false;
			GameState.needsRefresh = false;
		}

		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View childView = getChildAt(i);
			// Ids without a case are neither measured nor placed.
			switch (childView.getId()) {
			case -5:
			case -4:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, 0, right - (-0), bottom - (0));
				break;
			case -3:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, 0, right - (0), bottom - (0));
				break;
			case -2:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, 0, right - (-0), bottom - (0));

				break;
			case -1:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, 0, right - (-0), bottom - (0));

				break;
			// Id 0 (mapButton) goes in the bottom-right corner.
			case 0:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right - childView.getMeasuredWidth(),
						bottom - childView.getMeasuredHeight(), right, bottom);
				break;
			// Right edge at 10/11 of the width and top at a tenth of the height. With right 1000
			// and bottom 600, a 200 px wide button spans 709 to 909, with its top at 60.
			case 1:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right * 10 / 11 - childView.getMeasuredWidth(),
						bottom / 10, right * 10 / 11, bottom / 10
								+ childView.getMeasuredHeight());
				break;

			// Centred horizontally, with its top at a ninth of the height.
			case 2:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right / 2 - childView.getMeasuredWidth() / 2,
						bottom / 9, right / 2 + childView.getMeasuredWidth()
								/ 2, bottom / 9
								+ childView.getMeasuredHeight());
				break;

			// Right edge at 5/9 of the width, top at a quarter of the height.
			case 3:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right * 5 / 9 - childView.getMeasuredWidth(),
						bottom / 4, right * 5 / 9, bottom / 4
								+ childView.getMeasuredHeight());
				break;
			// Left edge at a sixth of the width, bottom edge at 7/9 of the height.
			case 4:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right / 6, bottom * 7 / 9
						- childView.getMeasuredHeight(), right / 6
						+ childView.getMeasuredWidth(), bottom * 7 / 9);
				break;

			// Left edge at a tenth of the width, centred vertically.
			case 5:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right / 10, bottom / 2
						- childView.getMeasuredHeight() / 2, right / 10
						+ childView.getMeasuredWidth(), bottom / 2
						+ childView.getMeasuredHeight() / 2);
				break;

			// Id 11 (statusButton) sits in the bottom-left corner.
			case 11:
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, bottom - childView.getMeasuredHeight(),
						childView.getMeasuredWidth(), bottom);
				break;
			}
		}
	}

}
