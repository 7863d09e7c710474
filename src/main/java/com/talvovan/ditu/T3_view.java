/*
 * Shows the world map as a full-screen ViewGroup with one transparent text button per city, placed
 * at fixed fractions of the screen and marked with "*" when its key equals
 * GameState.currentCountry. Clicking a city goes to T3ItemClickListener. A "back_t1" broadcast
 * reaches resetMap through Back_broadcast, which refreshes the markers and, while
 * GameState.mapState is not 2, either opens the BossView panel or checks the task table for a
 * roadside interception. The interception path uses showConfirmDialog, while attemptEscape and
 * showTravelPopup lead to the shared battle view in GameState.battleView. The receiverRegistered
 * flag pairs the receiver's registration with window attach and detach.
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

public class T3_view extends ViewGroup {

	public Bitmap[] frames = new Bitmap[8];
	public Bitmap[] icons = new Bitmap[8];
	public java.util.Timer timer = null;
	Boolean isBusy = false;
	public int currentIndex = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	public int selectedIndex;

	PopupWindow popupWindow;
	/**
	 * Only slots 0 to 12 are filled, from cityX and cityY; onLayout falls back to slot 0 when
	 * selectedIndex points at an empty slot.
	 */
	Point[] cityPoints = new Point[40];
	Boolean isLocked = false;
	
	PopupWindow panelWindow;
	
	Boolean isReady = false;

	public Resources resources;
	Context context;
	/**
	 * Only the first cityX.length (13) entries are created, and each button's id equals its index,
	 * which onLayout uses to find its position.
	 */
	Button[] cityButtons = new Button[41];

	public T3_view(Context context) {
		super(context);
		this.context = context;
		travelDialog = new BossView(this.context);
		resources = getResources();

		IntentFilter filter = new IntentFilter();
		filter.addAction("back_t1");
		// The receiver is registered here and unregistered when the view leaves its window; each
		// "back_t1" broadcast runs resetMap.
		context.registerReceiver(backReceiver, filter);
		receiverRegistered = true;
		// Names for the 13 cities come from text ids 215 to 227, in the same order as cityKeys,
		// cityX and cityY.
		for (int i = 0; i < 13; ++i) {
			cityNames[i] = GameState.getText(i + 215);
		}

		// Index i ties together the name, key, coordinates, button id and listener, so the four
		// city arrays must keep the same order and length.
		for (int i = 0; i < cityX.length; ++i) {
			this.cityButtons[i] = new Button(context);
			this.cityButtons[i].setBackgroundColor(Color.TRANSPARENT);

			this.cityButtons[i].setTextColor(Color.WHITE);
			this.cityButtons[i].setTextSize(24);
			this.cityButtons[i].setId(i);
			this.cityButtons[i].setText(cityNames[i]);

			this.cityPoints[i] = new Point();
			this.cityPoints[i].x = cityX[i];
			this.cityPoints[i].y = cityY[i];
			String names = cityNames[i];
			String location = cityKeys[i];
			this.cityButtons[i].setOnClickListener(new T3ItemClickListener(
					this, names, i, location, i));

		}

		// The drawable passes through the static GameState.background, and the static is cleared
		// right after, so it no longer refers to the map image once the image is set on this view.
		GameState.background = GameState.loadDrawable(this.context, R.drawable.bg_world); //地图
		setBackgroundDrawable(GameState.background);
		GameState.background = null;
		refreshCityButtons();

	}

	/**
	 * Field initializers run before the constructor body, so this receiver already exists when the
	 * constructor registers it.
	 */
	Back_broadcast backReceiver = new Back_broadcast(this);

	/**
	 * True while backReceiver is registered; checking it avoids registering twice and avoids
	 * unregistering a receiver that is not registered, which throws IllegalArgumentException.
	 */
	boolean receiverRegistered = false;

	/**
	 * Sized 15, but the constructor fills only indices 0 to 12.
	 */
	String[] cityNames = new String[15];

	String[] cityKeys = { "xiongnu", "gaoli", "menggu", "daozong", "beijing",
			"riben", "hangzhou", "chengdu", "gunzong", "fuzhou", "liuqiu",
			"taiguo", "lasha" };

	/**
	 * Must stay declared above cityX and cityY, because field initializers run in textual order
	 * and the arrays would read 0 if these came later.
	 */
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;

	/**
	 * Button centres in pixels, as integer fractions of the screen. Multiplication runs before
	 * division, so at a width of 1280 xiongnu is 1280*1/8 = 160 and gaoli is 1280*5/6 = 1066.
	 */
	int[] cityX = { screenWidth * 1 / 8, // xiongnu
			screenWidth * 5 / 6, // gaoli
			screenWidth * 10 / 19, // menggu
			screenWidth * 1 / 7 + 5, // daozong
			screenWidth * 2 / 3, // beijing
			screenWidth * 9 / 10, // riben
			screenWidth * 3 / 4 - 1, // hangzhou
			screenWidth * 1 / 2 + 3, // chengdu
			screenWidth * 1 / 3 + 5, // gunzong
			screenWidth * 2 / 3 + 5, // fuzhou
			screenWidth * 6 / 7, // liuqiu
			screenWidth * 1 / 2 + 1, // taiguo
			screenWidth * 1 / 3 + 3 // lasha
	};

	int[] cityY = { screenHeight * 1 / 6 + 3, // xiongnu
			screenHeight * 1 / 5 - 2, // gaoli
			screenHeight * 1 / 9, // menggu
			screenHeight * 5 / 6, // daozong
			screenHeight * 1 / 3 - 3, // beijing
			screenHeight * 11 / 19, // riben
			screenHeight / 2 - 5, // hangzhou
			screenHeight / 2, // chengdu
			screenHeight * 1 / 4 - 1, // gunzong
			screenHeight * 7 / 10, // fuzhou
			screenHeight * 7 / 8 + 1, // liuqiu
			screenHeight * 4 / 5, // taiguo
			screenHeight * 5 / 9 // lasha
	};

	int[] tempA = new int[31];
	int[] tempB = new int[31];
	GameDatabase database = new GameDatabase();
	java.util.Random random = new java.util.Random();

	/**
	 * Rebuilds the children from scratch so that no button is added twice, and appends "*" to the
	 * city whose key equals GameState.currentCountry.
	 */
	public void refreshCityButtons() {
		removeAllViews();
		for (int i = 0; i < cityX.length; ++i) {
			if (this.cityKeys[i].equals(GameState.currentCountry) == true) {
				this.cityButtons[i].setText(this.cityNames[i] + "*");
			} else {
				this.cityButtons[i].setText(this.cityNames[i]);
			}

			addView(this.cityButtons[i]);
		}
		GameState.mapShown = true;
	}

	/**
	 * The popup is focusable, so it takes input until dismissed; resetMap dismisses the last one
	 * stored in popupWindow.
	 */
	void showPopup(int index) {
		WorldMapView temp = new WorldMapView(this.context);
		popupWindow = new PopupWindow(temp, GameState.screenWidth, GameState.screenHeight, true);

		popupWindow.setAnimationStyle(android.R.anim.fade_in);

		popupWindow.showAtLocation(temp, Gravity.CENTER, 0, 0);
		temp.moveTo(index);//重新加载
	}

	void showIndexedPopup(String locationKey, int cost, String title,
			String message, int listIndex) {
		showPopup(listIndex);
	}

	/**
	 * Shows an AlertView in mode 2 over the whole screen; both wired buttons receive this popup so
	 * their listeners can close it.
	 */
	void showConfirmDialog(String popupMessage, String button1, String button2) {
		AlertView temp = new AlertView(this.context);
		temp.setContent(2, popupMessage, button1, button2);
		PopupWindow popupWindow3 = new PopupWindow(temp, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow3.setAnimationStyle(android.R.anim.fade_in);

		popupWindow3.showAtLocation(temp, Gravity.CENTER, 0, 0);

		temp.leftButton.setOnClickListener(new T3CancelClickListener(this,
				popupWindow3));

		temp.middleButton.setOnClickListener(new T3DismissClickListener(this,
				popupWindow3));
	}

	/**
	 * Runs for each "back_t1" broadcast. Labels are updated in place without re-adding views. The
	 * event branch runs only when mapState is not 2, and setting it to 2 afterwards means a repeat
	 * broadcast only refreshes labels. Example: with currentCountry "gunzong" and mapState 0 the
	 * BossView panel opens, while with "beijing" the task check runs instead.
	 */
	void resetMap() {
		isBusy = false;

		// popupWindow stays null until showPopup has run.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		for (int i = 0; i < cityX.length; ++i) {
			if (this.cityKeys[i].equals(GameState.currentCountry) == true) {
				this.cityButtons[i].setText(this.cityNames[i] + "*");
			} else {
				this.cityButtons[i].setText(this.cityNames[i]);
			}
		}

		if (GameState.mapState != 2) {
			if (GameState.currentCountry.equals("daozong") == true
					|| GameState.currentCountry.equals("gunzong") == true) {
				showTravelDialog();
			} else {
				checkInterception();
			}

			GameState.mapState = 2;
		}
	}

	/**
	 * Reads the status and country id of the task row with id 2 and id1 above 0, then that
	 * country's en_name. Status 1 with a matching current country opens the bandit choice dialog,
	 * whose text gives the same 10% escape chance that attemptEscape uses; otherwise the turn is
	 * settled.
	 */
	void checkInterception() {
		int interceptionEvent = database
				.queryInt("select status from tasks where id=2 and id1>0");
		int locationID = database
				.queryInt("select id3 from tasks where id=2 and id1>0");
		String locationKey = database
				.queryText("select en_name from country where id=" + locationID);
		if (interceptionEvent == 1 && locationKey.equals(GameState.currentCountry) == true) {
			showConfirmDialog("你碰到强盗拦路抢劫你。\n失败送货任务会失败。\n逃跑几率是10%。", "迎战", "逃跑");
		} else {
			// Setting needsRefresh makes MenuLayout's next onLayout rebuild its button bar, and
			// removing then re-adding button 0 makes this view request a new layout.
			GameState.needsRefresh = true;
			removeView(this.cityButtons[0]);
			addView(this.cityButtons[0]);
			database.settleTurn(context);
		}

	}

	BossView travelDialog;

	/**
	 * Reuses the single BattleView held in GameState.battleView. prepare runs before it is shown,
	 * and its close button gets a listener bound to this popup so that popup can be dismissed.
	 */
	void showTravelPopup() {
		BattleView travelPopup = GameState.battleView;
		travelPopup.prepare();
		PopupWindow travelPopupWindow = new PopupWindow(travelPopup, GameState.screenWidth, GameState.screenHeight, true);
		travelPopupWindow.setAnimationStyle(android.R.anim.fade_in);
		travelPopupWindow.showAtLocation(travelPopup, Gravity.CENTER, 0, 0);

		travelPopup.closeButton.setOnClickListener(new T3ShowClickListener(this,
				travelPopupWindow));

	}

	void attemptEscape() {
		// nextInt(100) yields 0 to 99, so values 0 to 9 succeed: 10 of 100, a 10% chance.
		int keyResult = random.nextInt(100);
		if (keyResult < 10) {
			GameState.showMessage("逃跑成功。", "确定", new AlertDialog.Builder(this.context), this.context);
			database.applyTaskReward(this.context);
		} else {
			Toast.makeText(this.context, "逃跑失败，你被迫迎战。", Toast.LENGTH_LONG).show();
			// Set before showTravelPopup, so it is already in place when the battle view is
			// prepared.
			GameState.battleTarget = -2;
			showTravelPopup();
		}
	}

	

	/**
	 * setupScene runs before the panel is shown, and the back button is rewired on each call with
	 * a DismissBattleListener for this view.
	 */
	public void showTravelDialog() {
		travelDialog.setupScene();
		panelWindow = new PopupWindow(travelDialog, GameState.screenWidth, GameState.screenHeight,
				true);

		panelWindow.setAnimationStyle(android.R.anim.fade_in);
		panelWindow.showAtLocation(travelDialog, Gravity.CENTER, 0, 0);
		travelDialog.backButton.setOnClickListener(new DismissBattleListener(this));
	}

	

	/**
	 * Registers again only if onDetachedFromWindow unregistered the receiver; the constructor has
	 * already registered once, so the flag prevents a second registration on the first attach.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("back_t1");
			context.registerReceiver(backReceiver, filter);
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

	/**
	 * Places children by id: ids of -4 and below fill the view, -3 is centred on
	 * cityPoints[selectedIndex] shifted by offsetX and offsetY, and 0 to 12 are centred on cityX
	 * and cityY. Other ids are measured and shown but not placed here.
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int count = getChildCount();

		for (int i = 0; i < count; ++i) {
			View childView = getChildAt(i);
			childView.setVisibility(View.VISIBLE);

			childView.measure(right - left, bottom - top);
			if (childView.getId() <= -4) {
				childView.layout(0, 0, right - (0), bottom - (0));
			}
			if (childView.getId() == -3) {
				// Slots 13 to 39 hold null, so a selection pointing at one of them falls back to
				// city 0.
				if (cityPoints[selectedIndex] == null) {
					selectedIndex = 0;
				}
				childView.layout(cityPoints[selectedIndex].x
						- offsetX - childView.getMeasuredWidth() / 2,
						cityPoints[selectedIndex].y - offsetY
								- childView.getMeasuredHeight() / 2,
						cityPoints[selectedIndex].x - offsetX
								+ childView.getMeasuredWidth() / 2,
						cityPoints[selectedIndex].y - offsetY
								+ childView.getMeasuredHeight() / 2);
			}
			for (int i2 = 0; i2 < cityX.length; ++i2) {
				if (childView.getId() == i2) {
					// Example: a 100 px wide button for gaoli on a 1280 px screen spans 1016 to
					// 1116 horizontally.
					childView.layout(cityX[i2] - childView.getMeasuredWidth()
							/ 2, cityY[i2] - childView.getMeasuredHeight() / 2,
							cityX[i2] + childView.getMeasuredWidth() / 2,
							cityY[i2] + childView.getMeasuredHeight() / 2);
					break;
				}
			}

		}
	}

	/**
	 * Static nested class that holds an explicit reference to the map view; each broadcast runs
	 * resetMap on it.
	 */
	static class Back_broadcast extends BroadcastReceiver {
		final T3_view mapView;
		Back_broadcast(final T3_view t3){mapView=t3;}
		public void onReceive(Context context, Intent intent) {
			mapView.resetMap();
		}
	}
}
