/*
 * Shows the second world map with eight country buttons, each placed at a fixed fraction of the
 * screen size, and marks the player's current country with an asterisk. Tapping a button opens a
 * full-screen CountryMapView toward that country. A "back_t3" broadcast runs resetMap, which
 * refreshes the markers. Once per stage change, resetMap opens the boss view at "jianzong", the
 * main menu at "foguo", and otherwise checks for a bandit ambush. The ambush dialog and the battle
 * close button hand their window to listeners, and a failed 10% escape roll forces the battle.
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
import com.talvovan.ui.MainMenuView;

import java.util.Random;
import java.util.Timer;

public class T6_view extends ViewGroup {
	public Bitmap[] frames = new Bitmap[8];
	public Bitmap[] icons = new Bitmap[8];
	public Timer timer = null;
	/**
	 * Checked by T6CountryClickListener's click path, as far as resetMap is concerned; resetMap
	 * sets it back to false.
	 */
	Boolean isBusy = false;
	public int currentIndex = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * Only the first eight entries get Points; onLayout falls back to selectedIndex 0 when the
	 * selected entry is null.
	 */
	Point[] points = new Point[40];
	Boolean isLocked = false;
	Boolean isReady = false;
	public int selectedIndex;
	public Resources resources;
	Button[] buttons = new Button[41];
	String[] names = new String[15];
	/**
	 * Shared by showMainMenu and showBossView; each replaces it, so dismissing menuPopup closes
	 * the one shown last.
	 */
	PopupWindow menuPopup;

	PopupWindow mapPopup; //小地图
	Context context;
	/**
	 * These copies must be declared above pointX and pointY, because those arrays are computed
	 * from them during field initialization.
	 */
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;
	/**
	 * Index i lines up with names, buttons, pointX and pointY; pointX.length (8) bounds every
	 * per-country loop.
	 */
	String[] keys = { "foguo", "baxi", "yinjia", "maya", "loulan",
			"meiguo", "jianzong", "milu" };
	/**
	 * Integer fractions of the screen size: for a width of 800, entry 0 is 800 * 8 / 13 = 6400 /
	 * 13 = 492.
	 */
	int[] pointX = new int[] { screenWidth * 8 / 13, screenWidth / 3,
			screenWidth * 11 / 14, screenWidth / 2, screenWidth * 23 / 28,
			screenWidth / 6, screenWidth / 6, screenWidth * 5 / 9 };
	/**
	 * For a height of 480, entry 0 is 480 * 7 / 15 = 224.
	 */
	int[] pointY = new int[] { screenHeight * 7 / 15, screenHeight / 4 + 1,
			screenHeight * 5 / 8, screenHeight * 2 / 3, screenHeight / 6,
			screenHeight / 5, screenHeight * 3 / 4, screenHeight / 7 };

	MainMenuView mainMenuView;
	BossView bossView;
	BossView spareBossView;
	int[] tempA = new int[31];
	int[] tempB = new int[31];
	GameDatabase database = new GameDatabase();

	Random random = new Random();

	// ------ Construct
	public T6_view(Context context) {
		super(context);
		this.context = context;
		mainMenuView = new MainMenuView(this.context);
		bossView = new BossView(this.context);

		spareBossView = new BossView(this.context);
		resources = getResources();
		// Registering here sets receiverRegistered, so the first attach does not register the
		// receiver again.
		IntentFilter filter = new IntentFilter();
		filter.addAction("back_t3");
		context.registerReceiver(backReceiver, filter);
		receiverRegistered = true;

		// 获取国家名称
		for (int i = 0; i < pointX.length; i++) {
			// Text ids 242 to 249 give the eight country names.
			names[i] = GameState.getText(242 + i);
		}

		for (int i = 0; i < pointX.length; i++) {
			buttons[i] = new Button(context);
			buttons[i].setBackgroundColor(Color.TRANSPARENT);
			buttons[i].setTextColor(Color.WHITE);
			buttons[i].setTextSize(24f);
			// onLayout matches this id against the index into pointX and pointY.
			buttons[i].setId(i);
			buttons[i].setText(names[i]);
			points[i] = new Point();
			points[i].x = pointX[i];
			points[i].y = pointY[i];
			final String country = keys[i];
			final String text = names[i];
			final int row = i;
			// The index is passed twice, as row and as column, to the click listener.
			final int column = i;
			// 点击后显示地图
			buttons[i]
					.setOnClickListener(new T6CountryClickListener(this, text,
							row, country, column));
		}

		// 设置背景
		GameState.backgroundBitmap = GameState.loadDrawable(context,
				R.drawable.bg_world3);
		setBackgroundDrawable(GameState.backgroundBitmap);
		// The static slot is cleared after use, so it does not keep the drawable.
		GameState.backgroundBitmap = null;

		refreshButtons();
	}

	/*
	 * 按钮更新
	 */
	public void refreshButtons() {
		// Clearing children first makes repeated calls safe from adding a button twice.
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

	// -------------------------------------------
	// 显示路径图
	// -------------------------------------------
	void showMapPopup(int destinationID) {
		// A new route map is built per call and kept in mapPopup, so resetMap can close it.
		CountryMapView mapView = new CountryMapView(context);
		mapPopup = new PopupWindow(mapView, GameState.screenWidth,
				GameState.screenHeight, true);
		mapPopup.setAnimationStyle(android.R.anim.fade_in);
		mapPopup.showAtLocation(mapView, Gravity.CENTER, 0, 0);
		mapView.selectCountry(destinationID);
	}

	void showIndexedPopup(String name, int key, String label, String key1,
			int limit) {
		// Only limit reaches the route map; the remaining arguments are unused.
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
		// Both buttons' listeners get this window.
		panel.leftButton.setOnClickListener(new T6FleeListener(this, panelWindow));
		panel.middleButton.setOnClickListener(new T6ResultListener(this,
				panelWindow));
	}

	// 更新游戏状态
	void resetMap() {
		// Resetting isBusy re-enables the country buttons.
		isBusy = false;
		// 关闭小地图
		if (mapPopup != null) {
			mapPopup.dismiss();
		}
		// Labels only; the buttons stay attached in their current order.
		for (int j = 0; j < pointX.length; j++) {
			if (keys[j].equals(GameState.currentCountry)) {
				buttons[j].setText(names[j] + "*");
			} else {
				buttons[j].setText(names[j]);
			}
		}
		// Setting stage to 2 afterwards limits the special-country and ambush handling to one run
		// until stage changes again.
		if (GameState.stage != 2) {
			if (GameState.currentCountry.equals("jianzong")) {
				showBossView();
			} else if (GameState.currentCountry.equals("foguo")) {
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
		// Reads the status of the task with id 2 and id1 > 0; the next query takes its id3 as a
		// country id, which is then mapped to an English key.
		int i = database
				.queryInt("select status from tasks where id=2 and id1>0");

		int j = database
				.queryInt("select id3 from tasks where id=2 and id1>0");
		String str = database.queryText("select en_name from country where id="
				+ j);

		// An ambush needs status 1 and a matching current country; the dialog warns that losing
		// fails the delivery and that escape has a 10% chance.
		if ((i == 1) && (str.equals(GameState.currentCountry))) {
			showConfirmDialog("你碰到抢劫货物的强盗。\n战斗失败送货任务会失败。\n逃跑几率是10%。",
					"迎战", "逃跑");
		} else {
			GameState.needsRefresh = true;
			// Re-adding buttons[0] moves it to the end of the child list and requests a layout
			// pass.
			removeView(buttons[0]);
			addView(buttons[0]);
			database.settleTurn(context);
		}
	}

	// ---------------------------
	// 显示战斗
	// --------------------------------
	void showBattleView() {
		// The battle view is one GameState instance, prepared again before each popup.
		BattleView battleView = GameState.battleView;
		battleView.prepare();
		PopupWindow panelWindow = new PopupWindow(battleView,
				GameState.screenWidth, GameState.screenHeight, true);
		panelWindow.setAnimationStyle(android.R.anim.fade_in);
		panelWindow.showAtLocation(battleView, Gravity.CENTER, 0, 0);
		battleView.closeButton.setOnClickListener(new T6ItemListener(this,
				panelWindow));
	}

	void attemptEscape() {
		// Rolls 0 to 99, so 0 to 9 succeed, a 10% chance; for example, 3 escapes and applies the
		// reward, while 55 forces the battle.
		if (random.nextInt(100) < 10) {
			// 逃跑成功
			GameState.showAlert("逃跑成功。", "确定", new AlertDialog.Builder(
					context), context);
			database.applyTaskReward(context);
		} else {
			// 逃跑失敗
			Toast.makeText(this.context, "逃跑失败，你被迫迎战。", Toast.LENGTH_LONG)
					.show();
			// The same target value is used as for a chosen fight, so the same battle opens.
			GameState.battleTarget = -2;
			// 显示战斗
			showBattleView();
		}

	}

	public void showMainMenu() {
		mainMenuView.showButtons();
		menuPopup = new PopupWindow(mainMenuView, GameState.screenWidth,
				GameState.screenHeight, true);
		menuPopup.setAnimationStyle(android.R.anim.fade_in);
		menuPopup.showAtLocation(mainMenuView, Gravity.CENTER, 0, 0);
		// The main menu's map button closes this popup.
		mainMenuView.mapButton.setOnClickListener(new T6CloseListener(this));
	}

	public void showBossView() {
		bossView.setupScene();
		menuPopup = new PopupWindow(bossView, GameState.screenWidth,
				GameState.screenHeight, true);
		menuPopup.setAnimationStyle(android.R.anim.fade_in);
		menuPopup.showAtLocation(bossView, Gravity.CENTER, 0, 0);
		bossView.backButton.setOnClickListener(new T6DismissListener(this));
	}

	/**
	 * Created by the field initializer before the constructor body registers it;
	 * receiverRegistered defaults to false and becomes true there.
	 */
	Back_broadcast backReceiver = new Back_broadcast(this);
	boolean receiverRegistered;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("back_t3");
			context.registerReceiver(backReceiver, filter);
			receiverRegistered = true;
		}
	}

	/**
	 * Unregistering resets the flag, so a later onAttachedToWindow registers the receiver again.
	 */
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
		// Each child is made visible and measured with the parent size, then placed by id: -4 or
		// below fills the view, -3 centres on the selected point minus the offsets, and 0 to 7
		// centres on its country point.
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
				// Example: point y 224, offsetY 20 and measured height 60 give top 224 - 20 - 30 =
				// 174 and bottom 234.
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
					// Each id matches at most one index, so the search stops at the first match.
					break;
				}
			}
		}
	}

	/**
	 * Holds the view in owner and runs its resetMap on every "back_t3" broadcast.
	 */
	static class Back_broadcast extends BroadcastReceiver {
		final T6_view owner;

		@Override
		public void onReceive(Context context, Intent intent) {
			owner.resetMap();
		}

		Back_broadcast(T6_view t6_view) {
			super();
			owner = t6_view;
		}
	}
}
