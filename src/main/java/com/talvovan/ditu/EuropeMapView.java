/*
 * Shows a second full-screen map with ten place buttons and a marker, built like WorldMapView but
 * with its own places, background, text ids and click listeners. Clicking a place reads its
 * country row and opens a confirm popup; a daemon Timer runs MoveTask2 every 5 ms, and a
 * FrameHandler is kept as handler. onLayout places children by the same id scheme, and arrival is
 * reported through goBack.
 */
package com.talvovan.ditu;

import android.app.AlertDialog;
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

public class EuropeMapView extends ViewGroup {
	public int currentIndex; // 当前点的索引。
	public int selectedIndex;
	public int pendingIndex; 
	public Timer timer = null;
	Boolean moving = false;
	public int step = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * Only the first ten slots are filled, from xs and ys; onLayout falls back to slot 0 when the
	 * current slot is empty.
	 */
	Point[] points = new Point[40];
	Boolean reachedX = false;
	Boolean reachedY = false;
	Button[] buttons = new Button[41];
	String[] labels = new String[15];
	// 各地点的英文名。
	String[] keys = new String[] { "yingguo", "faguo", "tianzhu", "xila",
			"aiji", "luoma", "kongbu", "gete", "quanzong", "renyu" };
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;
	/**
	 * Place centres are fractions of the screen size read from GameState when the view is built,
	 * so the size must be set first; integer division truncates, e.g. height 720 gives ys[2] = 720
	 * * 10 / 16 = 450.
	 */
	int xs[] = { screenWidth / 7 - 1, screenWidth / 3, screenWidth * 7 / 8,
			screenWidth * 4 / 18, screenWidth * 7 / 8 - 1, screenWidth / 6,
			screenWidth * 4 / 7 - 1, screenWidth * 7 / 18, screenWidth * 2 / 3,
			screenWidth * 2 / 3 - 2 };
	int ys[] = { screenHeight * 3 / 4 - 2, screenHeight / 4 + 1,
			screenHeight * 10 / 16, screenHeight / 2 - 3, screenHeight / 5 - 1,
			screenHeight / 6, screenHeight * 4 / 7 - 2, screenHeight * 5 / 6,
			screenHeight / 6, screenHeight * 13 / 16 };

	GameDatabase db = new GameDatabase();
	ProgressDialog progressDialog;

	public EuropeMapView(Context context) {
		super(context);
		this.context = context;
		resources = getResources();

		for (int i = 0; i < xs.length; i++) {
			labels[i] = GameState.getText(i + 230);
		}

		for (int i = 0; i < xs.length; i++) {
			buttons[i] = new Button(context);
			buttons[i].setBackgroundColor(Color.TRANSPARENT);
			buttons[i].setTextColor(Color.WHITE);
			buttons[i].setTextSize(24);
			buttons[i].setId(i);
			buttons[i].setText(labels[i]);

			points[i] = new Point();
			points[i].x = xs[i];
			points[i].y = ys[i];
			String label = labels[i];
			String key = keys[i];
			// Each button gets an ItemClickListener with its label, its keys entry and its index
			// twice; the button id equals the index, which onLayout relies on.
			buttons[i].setOnClickListener(new ItemClickListener(this, label, i, key, i));
		}
		// Created but not added here; moveTo attaches it after the buttons, so it is drawn above
		// them.
		marker = new ImageView(context);
		marker.bringToFront();
		marker.setId(-3);

		// Field initializers run before this body, so task and handler already exist; the first
		// tick comes after 1 s, then one every 5 ms on a daemon thread.
		timer = new Timer(true);
		timer.schedule(task, 1000, 5);

		GameState.bgDrawable = GameState.loadDrawable(context,
				R.drawable.bg_world2);
		setBackgroundDrawable(GameState.bgDrawable);
		GameState.bgDrawable = null;

		addButtons();
	}

	/**
	 * True only when GameState flag 10 is "ok"; onCountryClick uses it to choose between delay 0
	 * and 1500.
	 */
	Boolean isReady() {
		String startTag = GameState.getFlag(10);
		if (startTag.equals("ok")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns true. The caller passes the label in en_name and the keys entry in key, so
	 * SelectLevelClickListener receives the index, the keys entry and the label, in that order.
	 */
	public Boolean showConfirm(String msg, String msg1, String msg2,
			AlertDialog.Builder ad, String en_name, String key, int i) {
		AlertView view = new AlertView(this.context);
		view.setContent(2, msg, msg1, msg2);
		PopupWindow win = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		win.setAnimationStyle(android.R.anim.fade_in);
		win.showAtLocation(view, Gravity.CENTER, 0, 0);

		view.leftButton.setOnClickListener(new SelectLevelClickListener(this, win, i, key, en_name));
		view.middleButton.setOnClickListener(new BackBroadcastClickListener(this, win));

		return true;
	}

	// 移动到IDX这个地方。
	public void moveTo(int idx) {
		// Starts from GameState.currentTarget rather than selectedMapIndex as the world map does,
		// then clicks button idx and re-adds the marker as the last child, so it draws on top.
		currentIndex = GameState.currentTarget;
		buttons[idx].performClick();
		removeView(marker);
		addView(marker);

	}

	Random random = new Random();
	int delay = 0;

	TimerTask task = new MoveTask2(this);
	final Handler handler = new FrameHandler(this);

	// 显示这个城市的信息，确认是否前往。
	void onCountryClick(String text, int i, String cn_name, String en_name, int i2) {
		String isBought;
		String content;

		if (!isReady()) {
			delay = 0;
		} else {
			delay = 1500;
		}

		// Reads id, shengwang and home from the country row keyed by en_name; the text shown
		// starts with cn_name, so the row supplies only the numbers and picks the branch.
		int id = db.queryInt("select id from country where en_name='" + en_name
				+ "'");
		int rate = db.queryInt("select shengwang from country where en_name='"
				+ en_name + "'");
		int bought = db.queryInt("select home from country where en_name='"
				+ en_name + "'");
		// Ids of 25 or more are special sites; "kongbu" and "renyu" each get their own description
		// text.
		if (id < 25) { 
			// home 1 shows the residence as bought; any other value shows it as not bought.
			if (bought == 1) {
				isBought = "已购买";
			} else {
				isBought = "未购买";
			}

			content = cn_name + "\n城市声望" + rate + "\n住宅" + isBought;
		} else {
			if (en_name.equals("kongbu")) {
				content = cn_name + "是恐怖圣地。\n可以招聘神将，学习必杀技，替换性格。";
			} else if (en_name.equals("renyu")) {
				content = cn_name + "是海的女儿。";
			} else {
				content = cn_name + "是武功圣地。\n可以采集药材，宝石。\n学习最终秘籍。";
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		showConfirm(content, "去这个地方", "取消", builder, cn_name, en_name, i);
	}

	// 弹出一个有两个按钮的提示窗口。
	void showPopup(String content, String buttonText1, String buttonText2) {
		AlertView view = new AlertView(context);

		view.setContent(2, content, buttonText1,
				buttonText2);

		PopupWindow popup = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		popup.setAnimationStyle(android.R.anim.fade_in);
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);

		view.leftButton.setOnClickListener(new CancelClickListener(this, popup));
		view.middleButton.setOnClickListener(new PopupDismissListener(this, popup));

	}

	// 遇到强盗拦路抢劫你，让你选择是不是战斗。
	void showAmbush() {
		String content = "你碰到强盗拦路抢劫你。\n"
				+ "失败扣20%钱。\n"
				+ "逃跑几率是20%。";
		String buttonText1 = "迎战";
		String buttonText2 = "逃跑";
		showPopup(content, buttonText1, buttonText2);
	}

	void showBattle() {
		// Reuses the one BattleView held in GameState; prepare runs before every showing, and its
		// close button gets a DismissClickListener for this window.
		BattleView view = GameState.battleView;

		view.prepare();
		PopupWindow win = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		win.setAnimationStyle(android.R.anim.fade_in);
		win.showAtLocation(view, Gravity.CENTER, 0, 0);
		view.closeButton.setOnClickListener(new DismissClickListener(this, win));
	}

	// 尝试逃跑，判断几率。
	void tryEscape() {
		// nextInt(100) yields 0 to 99, so 20 of the 100 values escape; on failure battleTarget
		// becomes -2 and the battle opens at once.
		if (random.nextInt(100) < 20) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			GameState.showAlert("逃跑成功。", "确定", builder, context);

		} else {
			Toast.makeText(context, "逃跑失败，你被迫迎战。", Toast.LENGTH_LONG).show();
			GameState.battleTarget = -2;
			showBattle();
		}
	}

	/**
	 * Adds exactly the ten place buttons, so children with ids 0 to 9 are buttons until moveTo
	 * adds the marker.
	 */
	void addButtons() {
		for (int i = 0; i < xs.length; i++) {
			addView(buttons[i]);
		}
	}

	// 到达目的地后返回。
	public void onArrived() {
		goBack();
	}

	public void goBack() {
		// Arrival reports stage 0 through the "back_t2" broadcast.
		GameState.stage = 0;
		Intent intent = new Intent();
		intent.setAction("back_t2");
		context.sendBroadcast(intent);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View childView;
		int count = getChildCount();
		// Each child is measured to the full view size and then placed by id: ids -4 and below
		// cover the view, -3 is the marker centred on its start point minus offsetX and offsetY,
		// and 0 to 9 are buttons centred on xs and ys.
		for (int i = 0; i < count; i++) {
			childView = getChildAt(i);
			childView.setVisibility(VISIBLE);
			childView.measure(right - left, bottom - top);
			if (childView.getId() <= -4) {
				childView.layout(0, 0, right, bottom);
			}

			if (childView.getId() == -3) {
				if (points[currentIndex] == null) {
					currentIndex = 0;
				}
				childView.layout(points[currentIndex].x - offsetX
						- childView.getMeasuredWidth() / 2,
						points[currentIndex].y - offsetY
								- childView.getMeasuredHeight() / 2,
						points[currentIndex].x - offsetX
								+ childView.getMeasuredWidth() / 2,
						points[currentIndex].y - offsetY
								+ childView.getMeasuredHeight() / 2);
			}

			// A button with measured width 120 at xs 200 spans 140 to 260.
			for (int j = 0; j < xs.length; j++) {
				if (childView.getId() == j) {
					childView.layout(xs[j] - childView.getMeasuredWidth() / 2,
							ys[j] - childView.getMeasuredHeight() / 2, xs[j]
									+ childView.getMeasuredWidth() / 2, ys[j]
									+ childView.getMeasuredHeight() / 2);
					break;
				}
			}
		}
	}

	public Resources resources;
	ImageView marker;
	Context context;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already starts a timer, so this branch runs only on a re-attach after a
		// detach; a TimerTask that has been scheduled cannot be scheduled again, hence the new
		// MoveTask2.
		if (timer == null) {
			timer = new Timer(true);
			task = new MoveTask2(this);
			timer.schedule(task, 1000, 5);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops the 5 ms ticks while the view is detached; the null lets the next
		// attach restart them.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
