/*
 * Hub screen that holds the main menu and four full-screen sub-screens. showMainMenu() sets the
 * background and adds the menu buttons, adding the task button only when task 2 has status 1 and
 * id1 -5002. Each show* method replaces all children with one sub-screen and then initialises it.
 * The dungeon and task panels return by setting GameState.refreshMainMenu and emptying themselves,
 * and the next onLayout pass then rebuilds the menu. onLayout positions every child by its id,
 * using fractions of the right and bottom edges.
 */
package com.talvovan.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.dungeon.DungeonView2;

public class MainView extends ViewGroup {
	GameDatabase dbHelper = new GameDatabase();
	DungeonView2 characterView;
	WeddingView profileView;
	TaskPanelView panelView;
	DungeonView dungeonView;
	Button firstButton;
	Button secondButton;
	Button thirdButton;
	Button bottomLeftButton;
	public Button backButton;
	Context context;

	public MainView(final Context context) {
		super(context);
		this.context = context;

		// The sub-screens are created once and reused; ids -4 to -1 make onLayout stretch each one
		// over the whole view.
		characterView = new DungeonView2(context);
		characterView.setId(-4);

		dungeonView = new DungeonView(context);
		dungeonView.setId(-3);

		profileView = new WeddingView(context);
		profileView.setId(-1);

		panelView = new TaskPanelView(context);
		panelView.setId(-2);

		firstButton = new Button(context);
		firstButton.setBackgroundColor(Color.TRANSPARENT);
		firstButton.setTextColor(Color.WHITE);
		firstButton.setTextSize(30);
		firstButton.setText("夫人屋");
		// Id 1 places this button at one fifth of the width and two thirds of the height.
		firstButton.setId(1);

		secondButton = new Button(context);
		secondButton.setBackgroundColor(Color.TRANSPARENT);
		secondButton.setTextColor(Color.WHITE);
		secondButton.setTextSize(30);
		secondButton.setText("城主屋");
		secondButton.setId(2);

		thirdButton = new Button(context);
		thirdButton.setBackgroundColor(Color.TRANSPARENT);
		thirdButton.setTextColor(Color.WHITE);
		thirdButton.setTextSize(30);
		thirdButton.setText("任务屋");
		// Id 4 makes onLayout right-align this button at 17/18 of the width, one fifth of the way
		// down.
		thirdButton.setId(4);

		bottomLeftButton = new Button(context);
		bottomLeftButton.setBackgroundResource(R.drawable.button_3);
		bottomLeftButton.setTextColor(Color.WHITE);
		bottomLeftButton.setTextSize(18);
		bottomLeftButton.setText("任务");
		// Id 13 pins this button to the bottom-left corner.
		bottomLeftButton.setId(13);
		bottomLeftButton.setOnClickListener(new ChallengeButtonListener(this));

		backButton = new Button(context);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setText("返回");
		// Id 10 pins this button to the bottom-right corner.
		backButton.setId(10);
		backButton.setOnClickListener(new ClearViewListener(this));

		secondButton.setOnClickListener(new UpgradeButtonListener(this));
		firstButton.setOnClickListener(new UpgradeCheckListener(this));
		thirdButton.setOnClickListener(new RefreshButtonListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Sub-screens set this flag and empty themselves, so rebuilding here returns to the menu;
		// the flag is cleared so that later passes keep whatever children are current.
		if (GameState.refreshMainMenu) {
			this.showMainMenu();
			GameState.refreshMainMenu = false;
		}
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			switch (view.getId()) {
			case 1:
				view.setVisibility(View.VISIBLE);
				// A plain pixel count has MeasureSpec mode bits of zero, which means UNSPECIFIED,
				// so each child reports its preferred size.
				view.measure(r - l, b - t);
				// On an 800x480 view this gives x=160 and y=320, with the measured size added to
				// get the right and bottom edges.
				view.layout(1 * r / 5, 2 * b / 3, 1 * r / 5 + view.getMeasuredWidth(), 2 * b / 3
						+ view.getMeasuredHeight());
				break;
			case 2:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				// Right-aligned at 2/11 of the width: with r=800, integer division puts the right
				// edge at 145.
				view.layout(2 * r / 11 - view.getMeasuredWidth(), 1 * b / 7, 2 * r / 11, 1 * b / 7
						+ view.getMeasuredHeight());
				break;
			case 3:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(3 * r / 4 - view.getMeasuredWidth(), 1 * b / 2, 3 * r / 4, 1 * b / 2
						+ view.getMeasuredHeight());
				break;
			case 4:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				// With r=800 and b=480, the right edge is 17*800/18 = 755 and the top is 96.
				view.layout(17 * r / 18 - view.getMeasuredWidth(), 1 * b / 5, 17 * r / 18, 1 * b
						/ 5 + view.getMeasuredHeight());
				break;
			case 5:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(2 * r / 3 - view.getMeasuredWidth(), 3 * b / 4 - view.getMeasuredHeight(),
						2 * r / 3, 3 * b / 4);
				break;
			case 6:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(1 * r / 3, 1 * b / 3, 1 * r / 3 + view.getMeasuredWidth(), 1 * b / 3
						+ view.getMeasuredHeight());
				break;
			case 10:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r - view.getMeasuredWidth(), b - view.getMeasuredHeight(), r, b);
				break;
			case 11:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r - view.getMeasuredWidth(), 0, r, view.getMeasuredHeight());
				break;
			case 12:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r - view.getMeasuredWidth(), b - view.getMeasuredHeight(), r, b);
				break;
			case 13:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, b - view.getMeasuredHeight(), view.getMeasuredWidth(), b);
				break;
			// Ids -1 to -5 fill the whole view.
			case -1:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			case -2:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			case -3:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			case -4:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			case -5:
				view.setVisibility(View.VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stores target -5002 and level 3 in GameState before generating the board; -5002 is the same
	 * value that showMainMenu requires in task 2's id1 column.
	 */
	void showCharacterView() {
		GameState.dungeonTarget = -5002;
		GameState.dungeonLevel = 3;

		removeAllViews();
		addView(characterView);
		characterView.generateBoard();
	}

	Boolean isStatusOk() {
		// True only when GameState.getStatus(10) returns "ok"; the result is autoboxed to Boolean.
		if (GameState.getStatus(10).equals("ok")) {
			return true;
		} else {
			return false;
		}
	}

	void showProfileView() {
		// Each of these show methods swaps in a single full-screen child and runs that child's own
		// refresh or show after it is attached.
		removeAllViews();
		addView(profileView);
		profileView.refresh();
	}

	void showPanelView() {
		removeAllViews();
		addView(panelView);
		panelView.show();
	}

	void showDungeonView() {
		removeAllViews();
		addView(dungeonView);
		dungeonView.show();
	}

	public void showMainMenu() {
		// The drawable is loaded into the shared GameState slot and applied here, then the slot is
		// cleared so GameState keeps no reference to it.
		GameState.backgroundDrawable = GameState.loadDrawable(context, R.drawable.bg_chengzhu);
		setBackgroundDrawable(GameState.backgroundDrawable);
		GameState.backgroundDrawable = null;
		removeAllViews();
		addView(firstButton);
		addView(secondButton);
		addView(thirdButton);
		addView(backButton);

		// the task button is shown only while task 2 is accepted with id1 -5002
		int status;
		int type;
		status = dbHelper.queryInt("select status from tasks where id=2");
		type = dbHelper.queryInt("select id1 from tasks where id=2");
		if (status == 1 && type == -5002) {
			addView(bottomLeftButton);
		}
	}
}
