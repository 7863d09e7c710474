/*
 * A world map that places one transparent button for each destination at a screen-proportional
 * point and walks a marker image between those points. Clicking a button opens an info popup built
 * from country table lookups. Confirming the popup sets targetIndex and the moving flag. A timer
 * task, MarkerMoveTask, then runs every 5 ms, advances step and the offsets off the UI thread, and
 * posts message codes to MapMessageHandler, which swaps walk frames, shows ambushes and calls
 * onArrive. Whenever layout runs, onLayout places the marker at points[currentIndex] shifted by
 * offsetX and offsetY. The timer starts in the constructor and is cancelled and restarted as the
 * view is detached and attached.
 */
package com.talvovan.ditu;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CountryMapView extends ViewGroup {
	Context context;
//navigate
	public int currentIndex;
	/**
	 * Destination index, set by TravelConfirmListener; the move task compares points[targetIndex]
	 * against points[currentIndex] on each tick.
	 */
	public int targetIndex;
	/**
	 * Set to the target when the move task detects arrival.
	 */
	public int arrivedIndex;
	/**
	 * The constructor fills only the first pointX.length (8) slots and the rest stay null, which
	 * is why onLayout checks for null.
	 */
	Point[] points = new Point[40];
	/**
	 * Set by the move task once the distance on that axis equals step, and cleared again by
	 * TravelConfirmListener at the start of each trip.
	 */
	Boolean reachedX = false;
	Boolean reachedY = false;
	/**
	 * Tick count since the trip began. It is also the pixel distance moved on each axis not yet
	 * reached, and it drives the walk frame (step / 4 % 8).
	 */
	public	int step = 0;
	/**
	 * onLayout subtracts these offsets from the start point, so a positive value moves the marker
	 * left or up.
	 */
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * Only slots 0..7 get a Button; ids 0..7 are what onLayout matches against pointX.
	 */
	Button[] countryButtons = new Button[41];
	String[] countryNames = new String[15];
	/**
	 * These codes match the en_name column queried in showCountryInfo and are indexed together
	 * with pointX, so there must be at least as many codes as points.
	 */
	String[] countryCodes = { "foguo", "baxi", "yinjia", "maya", "loulan",
			"meiguo", "jianzong", "milu" };

	ImageView marker;
	ProgressDialog progressDialog;
//screen
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;
	/**
	 * Field initialisers run in order, so the screen size is copied from GameState before these
	 * are computed; for example, on a 1300-pixel-wide screen the first x is 1300 * 8 / 13 = 800.
	 */
	int[] pointX = { screenWidth * 8 / 13, screenWidth / 3,
			screenWidth * 11 / 14, screenWidth / 2, screenWidth * 23 / 28,
			screenWidth / 6, screenWidth / 6, screenWidth * 5 / 9 };
	int[] pointY = { (screenHeight * 7) / 15, screenHeight / 4 + 1,
			(screenHeight * 5) / 8, (screenHeight * 2) / 3, screenHeight / 6,
			screenHeight / 5, (screenHeight * 3) / 4, screenHeight / 7 };
	GameDatabase db = new GameDatabase();

	Random random = new Random();
	/**
	 * Bound for the move task's random ambush draw: 0 disables ambushes, and 1500 is set when
	 * isConnected is true.
	 */
	int delay = 0;

	public Resources resources;

	public Timer timer = null;

	/**
	 * Written on the UI thread by the listeners and read and cleared by the timer thread.
	 */
	Boolean moving = false;
	/**
	 * A TimerTask cannot be scheduled a second time, so onAttachedToWindow builds a new one
	 * instead of reusing this instance.
	 */
	TimerTask moveTask = new MarkerMoveTask(this);
	/**
	 * A Handler created with no looper argument binds to the thread that builds this view, so its
	 * messages run there.
	 */
	final Handler handler = new MapMessageHandler(this);

	/**
	 * Takes the start index from GameState.selectedCountry and fires button n's click, which opens
	 * its info popup unless the marker is moving. It then re-adds the marker so it becomes the
	 * last child and is drawn above the buttons.
	 */
	public void selectCountry(int n) {
		currentIndex = GameState.selectedCountry;
		countryButtons[n].performClick();
		removeView(marker);
		addView(marker);
	}

	public CountryMapView(Context context) {
		super(context);
		this.context = context;
		resources = getResources();

		for (int i = 0; i < pointX.length; i++) {
			// Names come from consecutive text ids starting at 242, one for each point.
			countryNames[i] = GameState.getText(242 + i);
		}

		for (int i = 0; i < pointX.length; i++) {
			countryButtons[i] = new Button(context);
			countryButtons[i].setBackgroundColor(Color.TRANSPARENT);
			countryButtons[i].setTextColor(Color.WHITE);
			countryButtons[i].setTextSize(24);
			countryButtons[i].setId(i);
			countryButtons[i].setText(countryNames[i]);
			points[i] = new Point();
			points[i].x = pointX[i];
			points[i].y = pointY[i];

			final String n = countryNames[i];
			final String c = countryCodes[i];
			final int id = i;
			// The loop index serves as both the country index and the popup id.
			countryButtons[i].setOnClickListener(new CountryClickListener(this,
					n, id, c, id));

		}

		marker = new ImageView(context);
		marker.bringToFront();
		// onLayout recognises the marker by id -3; buttons use ids 0..7.
		marker.setId(-3);
		
		// Daemon timer: the first tick comes after 1 s, then one tick every 5 ms.
		timer = new Timer(true);
		timer.schedule(moveTask, 1000, 5);

		// The drawable passes through the shared GameState.background slot, which is cleared right
		// after use.
		GameState.background = GameState.loadDrawable(this.context,
				R.drawable.bg_world3);
		setBackgroundDrawable(GameState.background);
		GameState.background = null;
		addCountryButtons();
	}

	/**
	 * True only when setting 10 equals "ok"; showCountryInfo uses the result to choose the ambush
	 * delay.
	 */
	Boolean isConnected() {
		return GameState.getSetting(10).equals("ok") ? true : false;
	}

	/**
	 * Shows the text in a full-screen, focusable AlertView popup. The left button starts travel to
	 * index id and the middle one broadcasts the return to the menu. The method always returns
	 * true.
	 */
	public Boolean showCountryDialog(String info, String s1, String s2,
			Builder dialog, String name, String code, int id) {
		AlertView popupLayout = new AlertView(context);
		popupLayout.setContent(2, info, s1, s2);
		PopupWindow window = new PopupWindow(popupLayout,
				GameState.screenWidth, GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);

		popupLayout.leftButton
		.setOnClickListener(new TravelConfirmListener(this, window, id,
				name, code));
		popupLayout.middleButton
		.setOnClickListener(new BackToMenuListener(this, window));
		return true;
	}

	void showCountryInfo(String str1, final int id, String name, String code,
			int btnid) {

		// a larger delay enables random ambushes while travelling
		if (!isConnected()) {
			delay = 0;
		} else {
			delay = 1500;
		}
		String info;

		// Three separate lookups on the country row with en_name equal to code give its id, its
		// reputation and its home flag.
		int n = db.queryInt("select id from country where en_name='" + code
				+ "'");
		int rate = db.queryInt("select shengwang from country where en_name='"
				+ code + "'");
		int home = db.queryInt("select home from country where en_name='"
				+ code + "'");

		// Rows with id below 25 show reputation and ownership, where home == 1 means owned; for
		// example, id 3 with home 0 shows the name, its reputation and the not-owned label. Other
		// rows get one of two fixed texts, chosen by whether the code is foguo.
		if (n < 25) {
			String s = "未购买";
			if (home == 1) {
				s = "已购买";
			}
			info = name + "\n城市声望" + rate + "\n住宅" + s;
		} else if (code.equals("foguo")) {
			info = name + "是佛教圣地。" + "\n可以招聘神将，学习必杀技，替换性格。";
		} else {
			info = name + "是武功圣地。" + "\n可以采集药材，宝石。\n学习最终秘籍。";
		}
		Builder dialog = new AlertDialog.Builder(context);
		showCountryDialog(info, "去这个地方", "取消", dialog, name, code, id);

	}

	/**
	 * Uses the same popup layout as showCountryDialog, but the left button forces a battle and the
	 * middle one tries to flee.
	 */
	void showChoiceDialog(String msg, String s1, String s2) {

		AlertView popupLayout = new AlertView(context);

		popupLayout.setContent(2, msg, s1, s2);
		PopupWindow window = new PopupWindow(popupLayout,
				GameState.screenWidth, GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);

		popupLayout.leftButton
		.setOnClickListener(new ConfirmFleeListener(this, window));
		popupLayout.middleButton
		.setOnClickListener(new FleeListener(this, window));
	}

	/**
	 * Reached through message 4 after the move task stops the marker.
	 */
	void showAmbush() {
		showChoiceDialog("你碰到强盗拦路抢劫你。\n失败扣20%钱。\n逃跑几率是20%。", "迎战", "逃跑");

	}

	/**
	 * Calls prepare on the shared GameState.battleView, then shows it in a full-screen popup whose
	 * close button only dismisses that popup.
	 */
	void showTravelOptions() {

		BattleView bv = GameState.battleView;
		bv.prepare();

		PopupWindow window = new PopupWindow(bv, GameState.screenWidth,
				GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(bv, Gravity.CENTER, 0, 0);

		bv.closeButton.setOnClickListener(new DismissPopupListener(this,
				window));

	}

	void tryEscape() {
		// nextInt(100) returns 0..99 and only 0..19 succeed, giving a 20% chance. On failure, the
		// target is set to -2 and the battle popup opens, as in ConfirmFleeListener.
		if (random.nextInt(100) < 20) {
			GameState.showAlert("逃跑成功。", "确定", new Builder(context), context);
		} else {
			Toast.makeText(context, "逃跑失败，你被迫迎战。", Toast.LENGTH_LONG).show();
			GameState.battleTarget = -2;
			showTravelOptions();
		}
	}

	void addCountryButtons() {
		for (int i = 0; i < pointX.length; i++) {
			addView(countryButtons[i]);
		}
	}

	/**
	 * Runs from message 2, which the move task posts 200 ms after it detects arrival.
	 */
	public void onArrive() {
		backToMenu();
		return;
	}

	public void backToMenu() {
		// Stage 0 tells the receiver of "back_t3" that the trip was completed.
		GameState.stage = 0;
		Intent intent = new Intent();
		intent.setAction("back_t3");
		context.sendBroadcast(intent);
		return;
	}

	/**
	 * Each pass makes every child visible and measures it against the full size. Ids at or below
	 * -4 fill the whole view, -3 is the marker and 0..7 are the buttons.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			child.setVisibility(View.VISIBLE);
			child.measure(right - left, bottom - top);

			if (child.getId() <= -4) {
				child.layout(0, 0, right, bottom);
			}
			
			if (child.getId() == -3) { // marker
				// Any slot without a Point falls back to the first point.
				if (points[currentIndex] == null) {
					currentIndex = 0;
				}
					// The marker is centred on its start point minus the offsets; for example,
					// with start x 800, offsetX 30 and width 40 it spans 750..790.
					child.layout(points[currentIndex].x - offsetX
							- child.getMeasuredWidth() / 2, points[currentIndex].y
							- offsetY - child.getMeasuredHeight() / 2, points[currentIndex].x
							- offsetX + child.getMeasuredWidth() / 2, points[currentIndex].y
							- offsetY + child.getMeasuredHeight() / 2);
			}

			// country buttons are centred on their map points
			for (int j = 0; j < pointX.length; j++) {

				if (child.getId() == j) {
					child.layout(pointX[j] - (int) (child.getMeasuredWidth())
							/ 2, pointY[j]
									- (int) (child.getMeasuredHeight()) / 2,
							pointX[j] + (int) (child.getMeasuredWidth()) / 2,
							pointY[j] + (int) (child.getMeasuredHeight()) / 2);
					break;
				}

			}

		}

		return;

	}

	/**
	 * Restarts ticking only if a detach cancelled the timer; on the first attach the constructor's
	 * timer is already running.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer(true);
			moveTask = new MarkerMoveTask(this);
			timer.schedule(moveTask, 1000, 5);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops the task from touching this view after it leaves the window; a later
		// attach recreates both the timer and the task.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
