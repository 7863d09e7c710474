/*
 * Shows one world map with a text button for each of ten countries, each placed at a fixed
 * fraction of the screen size, and marks the player's current country with an asterisk. Tapping a
 * button opens a full-screen route map toward that country. A "back_t2" broadcast runs resetMap,
 * which refreshes the markers. Once per stage change, resetMap opens the boss view, the menu
 * layout or the main menu for three special countries, and otherwise checks for a bandit ambush.
 * The ambush dialog leads either to a battle or to a 10% escape roll, and both paths end with the
 * database applying the task reward.
 */
package com.talvovan.ditu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.gameui.BossView;
import com.talvovan.gameui.MainMenuView;
import com.talvovan.ui.MenuLayout;

import java.util.Random;
import java.util.Timer;

public class T4_view extends ViewGroup {
	public Bitmap[] frames = new Bitmap[8];
	public Bitmap[] icons = new Bitmap[8];
	public Timer timer = null;
	/**
	 * Checked by PageClickListener before it opens a route map; resetMap sets it back to false.
	 */
	Boolean isBusy = false;
	public int currentIndex = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * Centres used by onLayout for the child with id -3; the constructor fills only the first
	 * pointX.length entries, and the rest stay null.
	 */
	Point[] points = new Point[40];
	Boolean isLocked = false;
	Boolean isReady = false;
	/**
	 * Index into points for the id -3 child; onLayout falls back to 0 when that entry is null.
	 */
	public int selectedIndex;
	public Resources resources;
	/**
	 * Only indexes below pointX.length are filled and used, in both buttons and names.
	 */
	Button[] buttons = new Button[41];
	String[] names = new String[15];
	/**
	 * Replaced by each of showMenuLayout, showBossView and showMainMenu, so the close listeners
	 * that call menuPopup.dismiss() close whichever of them was shown last.
	 */
	PopupWindow menuPopup;

	PopupWindow mapPopup; // 小地图
	Context context;
	/**
	 * Copied from GameState at construction; pointX and pointY below are computed from these
	 * copies, which works only because field initializers run in textual order.
	 */
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;
	/**
	 * Index i here matches names[i], buttons[i], pointX[i] and pointY[i]; pointX.length (10)
	 * bounds every per-country loop.
	 */
	String[] keys = { "yingguo", "faguo", "tianzhu", "xila", "aiji", "luoma",
			"kongbu", "gete", "quanzong", "renyu" };
	/**
	 * Button centres as fractions of the screen, using integer division: for a width of 800, entry
	 * 0 is 800 / 7 - 1 = 114 - 1 = 113.
	 */
	int[] pointX = new int[] { screenWidth / 7 - 1, screenWidth / 3,
			screenWidth * 7 / 8, screenWidth * 4 / 18, screenWidth * 7 / 8 - 1,
			screenWidth / 6, screenWidth * 4 / 7 - 1, screenWidth * 7 / 18,
			screenWidth * 2 / 3, screenWidth * 2 / 3 - 2 };
	int[] pointY = new int[] { screenHeight * 3 / 4 - 2, screenHeight / 4 + 1,
			screenHeight * 10 / 16, screenHeight / 2 - 3, screenHeight / 5 - 1,
			screenHeight / 6, screenHeight * 4 / 7 - 2, screenHeight * 5 / 6,
			screenHeight / 6, screenHeight * 13 / 16 };

	MenuLayout menuLayout;
	BossView bossView;
	BossView spareBossView;
	MainMenuView mainMenuView;
	int[] tempA = new int[31];
	int[] tempB = new int[31];
	GameDatabase database = new GameDatabase();
	Random random = new Random();

	// -------------- Construct----------------
	public T4_view(Context context) {
		super(context);
		this.context = context;
		menuLayout = new MenuLayout(this.context);
		bossView = new BossView(this.context);
		mainMenuView = new MainMenuView(this.context);
		spareBossView = new BossView(this.context);
		resources = getResources();
		// Registering here sets receiverRegistered, so the first onAttachedToWindow does not
		// register the receiver a second time.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("back_t2");
		context.registerReceiver(backReceiver, localIntentFilter);
		receiverRegistered = true;
		// 获取国家名称
		for (int i = 0; i < pointX.length; i++) {
			// Country names come from text ids 230 to 239, one per key.
			names[i] = GameState.getText(230 + i);
		}
		for (int i = 0; i < pointX.length; i++) {
			buttons[i] = new Button(context);
			buttons[i].setBackgroundColor(Color.TRANSPARENT);
			buttons[i].setTextColor(Color.WHITE);
			buttons[i].setTextSize(24f);
			// The id equals the array index, which is how onLayout finds this button's centre in
			// pointX and pointY.
			buttons[i].setId(i);
			buttons[i].setText(names[i]);
			points[i] = new Point();
			points[i].x = pointX[i];
			points[i].y = pointY[i];
			final String country = keys[i];
			final String text = names[i];
			// The index goes in both as position and as limit; showIndexedPopup uses only limit,
			// as the route destination.
			final int row = i;
			final int column = i;
			buttons[i]
					.setOnClickListener(new PageClickListener(this, text, row,
							country, column));
		}

		// 设置背景
		GameState.backgroundBitmap = GameState.loadDrawable(this.context,
				R.drawable.bg_world2);
		setBackgroundDrawable(GameState.backgroundBitmap);
		// Cleared once the background is set, so the static slot no longer refers to the drawable.
		GameState.backgroundBitmap = null;
		refreshButtons();
	}

	/*
	 * 按钮更新
	 */
	public void refreshButtons() {
		// Removing every child first lets this run again without adding any button twice.
		removeAllViews();
		// 需要标记当前用户所在的地点
		for (int i = 0; i < pointX.length; i++) {
			if (keys[i].equals(GameState.currentCountry)) {
				buttons[i].setText(names[i] + "*");
			} else {
				buttons[i].setText(names[i]);
			}
			addView(buttons[i]);
		}

		GameState.viewLoaded = true;
	}

	// -----------------------------------
	// 显示路径图
	// -----------------------------------
	void showMapPopup(int destinationID) {
		// Each call builds a new focusable full-screen route map and keeps it in mapPopup, so that
		// resetMap can dismiss it later.
		EuropeMapView mapView = new EuropeMapView(context);
		mapPopup = new PopupWindow(mapView, GameState.screenWidth,
				GameState.screenHeight, true);
		mapPopup.setAnimationStyle(android.R.anim.fade_in);
		mapPopup.showAtLocation(mapView, Gravity.CENTER, 0, 0);
		mapView.moveTo(destinationID);
	}

	void showIndexedPopup(String name, int key, String label, String key1,
			int limit) {
		// Only limit is used; the other arguments are ignored.
		showMapPopup(limit);
	}

	// -------------------------------------------
	// 对话框
	// -------------------------------------------
	void showConfirmDialog(String content, String leftText,
			String middleText) {
		AlertView panel = new AlertView(this.context);
		panel.setContent(2, content, leftText, middleText);
		PopupWindow panelWindow = new PopupWindow(panel, GameState.screenWidth,
				GameState.screenHeight, true);
		panelWindow.setAnimationStyle(android.R.anim.fade_in);
		panelWindow.showAtLocation(panel, Gravity.CENTER, 0, 0);
		// Both listeners get this window so they can dismiss the dialog before fighting or
		// escaping.
		panel.leftButton.setOnClickListener(new FightClickListener(this,
				panelWindow));
		panel.middleButton.setOnClickListener(new EscapeClickListener(this,
				panelWindow));
	}

	// 更新游戏状态
	void resetMap() {
		// Clearing isBusy lets the country buttons open route maps again.
		isBusy = false;
		// 关闭小地图
		if (mapPopup != null) {
			mapPopup.dismiss();
		}
		// Only relabels the buttons; unlike refreshButtons, it does not remove or re-add them.
		for (int j = 0; j < pointX.length; j++) {
			if (keys[j].equals(GameState.currentCountry)) {
				buttons[j].setText(names[j] + "*");
			} else {
				buttons[j].setText(names[j]);
			}
		}
		// The arrival logic runs once per stage change, because stage is set to 2 at the end; for
		// example, arriving at "quanzong" opens the boss view, and later broadcasts only relabel
		// the buttons.
		if (GameState.stage != 2) {
			if (GameState.currentCountry.equals("quanzong")) {
				showBossView();
			} else if (GameState.currentCountry.equals("kongbu")) {
				showMenuLayout();
			} else if (GameState.currentCountry.equals("renyu")) {
				showMainMenu();
			} else {
				// 檢查强盗拦路事件
				checkInterception();
			}
			GameState.stage = 2;
		}
	}

	// *********** 檢查强盗拦路事件 **************
	void checkInterception() {
		// Both queries read the task with id 2 and id1 > 0: its status, and id3, a country id that
		// is then mapped to its English key.
		int i = database
				.queryInt("select status from tasks where id=2 and id1>0");
		// 國家ID
		int j = database
				.queryInt("select id3 from tasks where id=2 and id1>0");
		String str = database.queryText("select en_name from country where id="
				+ j);
		// An ambush needs status 1 and a task country equal to the current country; the dialog
		// says bandits block the way, that losing fails the delivery, and that escape has a 10%
		// chance.
		if ((i == 1) && (str.equals(GameState.currentCountry))) {
			showConfirmDialog("你碰到强盗拦路抢劫你。\n失败送货任务会失败。\n逃跑几率是10%。",
					"迎战", "逃跑");
		} else {
			GameState.needsRefresh = true;
			// Removing and re-adding buttons[0] moves it to the end of the child list and requests
			// a new layout pass.
			removeView(buttons[0]);
			addView(buttons[0]);
			database.settleTurn(context);
		}
	}

	// ---------------------------
	// 显示战斗
	// --------------------------------
	void showBattleView() {
		// A single battle view is shared through GameState, and prepare runs before every showing.
		BattleView battleView = GameState.battleView;
		battleView.prepare();
		PopupWindow panelWindow = new PopupWindow(battleView,
				GameState.screenWidth, GameState.screenHeight, true);
		panelWindow.setAnimationStyle(android.R.anim.fade_in);
		panelWindow.showAtLocation(battleView, Gravity.CENTER, 0, 0);
		// Closing the battle dismisses this window and applies the task reward through
		// DeliverClickListener.
		battleView.closeButton
				.setOnClickListener(new DeliverClickListener(this, panelWindow));
	}

	void attemptEscape() {
		// nextInt(100) returns 0 to 99, so only 0 to 9 succeed, a 10% chance: a roll of 7 escapes,
		// while 42 forces the fight.
		if (random.nextInt(100) < 10) {
			// 逃跑成功
			GameState.showAlert("逃跑成功。", "确定", new AlertDialog.Builder(context),
					context);
			database.applyTaskReward(context);
		} else {
			// 逃跑失敗
			Toast.makeText(this.context, "逃跑失败，你被迫迎战。",
					Toast.LENGTH_LONG).show();
			// This is the same target value the fight choice sets, so a failed escape opens the
			// same battle.
			GameState.battleTarget = -2;
			// 显示战斗
			showBattleView();
		}
	}

	public void showMenuLayout() {
		menuLayout.showButtonBar();
		menuPopup = new PopupWindow(menuLayout, GameState.screenWidth,
				GameState.screenHeight, true);
		menuPopup.setAnimationStyle(android.R.anim.fade_in);
		menuPopup.showAtLocation(menuLayout, Gravity.CENTER, 0, 0);
		// The map button closes this popup through menuPopup.
		menuLayout.mapButton.setOnClickListener(new DialogCloseListener(this));
	}

	public void showBossView() {
		bossView.setupScene();
		menuPopup = new PopupWindow(bossView, GameState.screenWidth,
				GameState.screenHeight, true);
		menuPopup.setAnimationStyle(android.R.anim.fade_in);
		menuPopup.showAtLocation(bossView, Gravity.CENTER, 0, 0);
		bossView.backButton.setOnClickListener(new PopupCloseListener(this));
	}

	public void showMainMenu() {
		mainMenuView.refresh();
		menuPopup = new PopupWindow(mainMenuView, GameState.screenWidth,
				GameState.screenHeight, true);
		menuPopup.setAnimationStyle(android.R.anim.fade_in);
		menuPopup.showAtLocation(mainMenuView, Gravity.CENTER, 0, 0);
		mainMenuView.backButton.setOnClickListener(new OkCloseListener(this));
	}

	/**
	 * Field initializers run before the constructor body even though these are declared here, so
	 * backReceiver already exists when the constructor registers it. onDetachedFromWindow
	 * unregisters it, so a later attach registers it again.
	 */
	Back_broadcast backReceiver = new Back_broadcast(this);
	boolean receiverRegistered = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!receiverRegistered) {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("back_t2");
			context.registerReceiver(backReceiver, localIntentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (receiverRegistered) {
			context.unregisterReceiver(backReceiver);
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l,
			int t, int r, int b) {
		// Every child is made visible, measured with the parent's width and height, then placed by
		// its id: -4 or below fills the view, -3 centres on points[selectedIndex] shifted by
		// offsetX and offsetY, and 0 to pointX.length - 1 centres on that country's point.
		int i = getChildCount();

		for (int j = 0; j < i; j++) {
			View child = getChildAt(j);
			child.setVisibility(View.VISIBLE);
			child.measure(r - l, b - t);
			// id <= -4 的子视图铺满整个区域
			if (child.getId() <= -4) {
				child.layout(0, 0, r, b);
			}
			// id 为 -3 的子视图以当前选中点为中心
			if (child.getId() == -3) {
				if (points[selectedIndex] == null) {
					selectedIndex = 0;
				}
				// Example: with point x 113, offsetX 0 and measured width 100, left is 113 - 50 =
				// 63 and right is 163.
				child.layout(points[selectedIndex].x - offsetX
						- child.getMeasuredWidth() / 2, points[selectedIndex].y
						- offsetY - child.getMeasuredHeight() / 2,
						points[selectedIndex].x - offsetX
								+ child.getMeasuredWidth() / 2,
						points[selectedIndex].y - offsetY
								+ child.getMeasuredHeight() / 2);
			}
			// 位置
			for (int k = 0; k < pointX.length; k++) {
				if (child.getId() == k) {
					child.layout(pointX[k] - child.getMeasuredWidth()
							/ 2, pointY[k] - child.getMeasuredHeight() / 2,
							pointX[k] + child.getMeasuredWidth() / 2,
							pointY[k] + child.getMeasuredHeight() / 2);
					// Ids are unique indexes, so the first match ends the search.
					break;
				}
			}
		}
	}

	/**
	 * Static, so it reaches the view only through owner; each "back_t2" broadcast runs resetMap on
	 * it.
	 */
	static class Back_broadcast extends BroadcastReceiver {
		final T4_view owner;

		Back_broadcast(T4_view t4_view) {
			super();
			owner = t4_view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			owner.resetMap();
		}
	}
}
