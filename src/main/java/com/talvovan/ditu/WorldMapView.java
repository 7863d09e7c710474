/*
 * Shows a full-screen map with thirteen place buttons and a walking marker, and runs one walk from
 * the current place to a chosen one. A click goes through CountryClickListener2, onCountryClick
 * and showConfirm to CountryConfirmListener, which sets moving. A daemon Timer runs MoveTask every
 * 5 ms to advance step and the offsets, and MoveTask posts codes to MoveHandler so that views
 * change on the creating thread. onLayout draws the marker at its start point minus the offsets,
 * and both arrival and cancel broadcast "back_t1".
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

public class WorldMapView extends ViewGroup {
	public int currentIndex; // 当前点的索引。
	public int selectedIndex;
	public int pendingIndex; 
	public Timer timer = null;
	/**
	 * Set by CountryConfirmListener and cleared by MoveTask on arrival or ambush; while it is
	 * true, place clicks are ignored.
	 */
	Boolean moving = false;
	/**
	 * Counts ticks since the walk began; each unfinished axis moves one pixel per tick, and the
	 * walk frame follows it.
	 */
	public int step = 0;
	/**
	 * offsetX and offsetY shift the marker from points[currentIndex]; onLayout subtracts them, so
	 * positive values move it left or up.
	 */
	public int offsetX = 0;
	public int offsetY = 0;
	Point[] points = new Point[40];
	Boolean reachedX = false;
	Boolean reachedY = false;
	Button[] buttons = new Button[41];
	String[] labels = new String[15];
	String[] keys = new String[] { "xiongnu", "gaoli", "menggu", "daozong",
			"beijing", "riben", "hangzhou", "chengdu", "gunzong", "fuzhou",
			"liuqiu", "taiguo", "lasha"};
	int screenWidth = GameState.screenWidth;
	int screenHeight = GameState.screenHeight;
	/**
	 * Read from GameState when the view is built, so the screen size must be set first; integer
	 * division truncates, e.g. width 1280 gives xs[1] = 1066.
	 */
	int xs[] = { screenWidth * 1 / 8, screenWidth * 5 / 6,
			screenWidth * 10 / 19, screenWidth / 7 + 5, screenWidth * 2 / 3,
			screenWidth * 9 / 10, screenWidth * 3 / 4 - 1,
			screenWidth / 2 + 3, screenWidth / 3 + 5, screenWidth * 2 / 3 + 5,
			screenWidth * 6 / 7, screenWidth / 2 + 1, screenWidth / 3 + 3 };
	int ys[] = { screenHeight / 6 + 3, screenHeight / 5 - 2, screenHeight / 9,
			screenHeight * 5 / 6, screenHeight / 3 - 3, screenHeight * 11 / 19,
			screenHeight / 2 - 5, screenHeight / 2, screenHeight / 4 - 1,
			screenHeight * 7 / 10, screenHeight * 7 / 8 + 1,
			screenHeight * 4 / 5, screenHeight * 5 / 9 };

	GameDatabase db = new GameDatabase();
	ProgressDialog progressDialog;

	public WorldMapView(Context context) {
		super(context);
		this.context = context;
		resources = getResources();

		for (int i = 0; i < 13; i++) {
			labels[i] = GameState.getText(i + 215);
		}

		for (int i = 0; i < xs.length; i++) {
			buttons[i] = new Button(this.context);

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
			buttons[i].setOnClickListener(new CountryClickListener2(this, label, i, key, i));
		}
		marker = new ImageView(this.context);
		marker.bringToFront();
		marker.setId(-3);

		// Field initializers, task and handler included, run before this body, so task exists
		// here; the first tick comes after 1 s.
		timer = new Timer(true);
		timer.schedule(task, 1000, 5);

		GameState.bgDrawable = GameState.loadDrawable(this.context,
				R.drawable.bg_world);
		setBackgroundDrawable(GameState.bgDrawable);
		GameState.bgDrawable = null;

		addButtons();
	}

	/**
	 * True only when flag 10 reads "ok"; onCountryClick uses it to turn ambushes on.
	 */
	Boolean isReady() {
		String startTag = GameState.getFlag(10);
		if (startTag.equals("ok")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns true. onCountryClick passes the label as key and the keys entry as name, and
	 * CountryConfirmListener takes them as name and then key.
	 */
	public Boolean showConfirm(String text, String buttonText1,
			String buttonText2, AlertDialog.Builder builder, String key, String name, int i) {
		AlertView view = new AlertView(this.context);
		view.setContent(2, text, buttonText1,
				buttonText2);
		PopupWindow win = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		win.setAnimationStyle(android.R.anim.fade_in);
		win.showAtLocation(view, Gravity.CENTER, 0, 0);

		view.leftButton
				.setOnClickListener(new CountryConfirmListener(this, win, i, name, key));
		view.middleButton.setOnClickListener(new GoBackListener(this, win));

		return true;
	}

	// 移动到IDX这个地方。
	public void moveTo(int idx) {
		// The walk starts from the last confirmed target; the click then runs the normal confirm
		// flow for idx, and it is dropped if a walk is still running.
		currentIndex = GameState.selectedMapIndex;
		buttons[idx].performClick();

		// 移除标志图片，重新添加，以便后绘制它。
		removeView(marker);
		addView(marker);

	}

	Random random = new Random();
	/**
	 * Ambush odds for MoveTask: 0 means no ambushes, and 1500 means one chance in 1500 per 5 ms
	 * tick.
	 */
	int delay = 0;

	TimerTask task = new MoveTask(this);

	final Handler handler = new MoveHandler(this);

	// 显示这个城市的信息，确认是否前往。
	void onCountryClick(String text, int i, String cn_name, String en_name, int i2) {
		String isBought;
		String content;

		if (!isReady()) {
			delay = 0;
		} else {
			delay = 1500;
		}

		// Reads id, shengwang and home from the country row whose en_name is the key.
		int id = db.queryInt("select id from country where en_name='"
				+ en_name + "'");
		int rate = db
				.queryInt("select shengwang from country where en_name='"
						+ en_name + "'");
		int bought = db.queryInt("select home from country where en_name='"
				+ en_name + "'");

		// home 1 shows the residence as bought; ids 25 and up get one fixed text with no numbers.
		if (id < 25) { // 前24个国家。
			if (bought == 1) {
				isBought = "已购买";
			} else {
				isBought = "未购买";
			}
			content = cn_name + "\n城市声望" + rate + "\n住宅" + isBought;
		} else {
			content = cn_name + "是武功圣地。\n可以采集药材，宝石。\n学习最终秘籍。";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

		showConfirm(content, "去这个地方", "取消", builder, cn_name, en_name, i);
	}

	// 弹出一个有两个按钮的提示窗口。
	void showPopup(String content, String buttonText1, String buttonText2) {
		AlertView view = new AlertView(this.context);

		view.setContent(2, content, buttonText1,
				buttonText2);

		PopupWindow popup = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		popup.setAnimationStyle(android.R.anim.fade_in);
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);

		view.leftButton.setOnClickListener(new BattleClickListener(this, popup));
		view.middleButton
				.setOnClickListener(new EscapeClickListener2(this, popup));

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

	/**
	 * Reuses the one BattleView held in GameState and calls prepare before every showing; its
	 * close button only dismisses the window.
	 */
	void showBattle() {
		BattleView view = GameState.battleView;

		view.prepare();
		PopupWindow win = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);
		win.setAnimationStyle(android.R.anim.fade_in);
		win.showAtLocation(view, Gravity.CENTER, 0, 0);
		view.closeButton.setOnClickListener(new MenuCancelListener(this, win));
	}

	// 尝试逃跑，判断几率。
	void tryEscape() {
		// nextInt(100) yields 0 to 99, so 20 of the 100 values escape; failure sets battleTarget
		// to -2, as the fight button does, and opens the battle.
		if (random.nextInt(100) < 20) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.context);
			GameState.showAlert("逃跑成功。", "确定", builder, this.context);

		} else {
			Toast.makeText(this.context, "逃跑失败，你被迫迎战。", Toast.LENGTH_LONG)
					.show();
			GameState.battleTarget = -2;
			showBattle();
		}
	}

	void addButtons() {
		for (int i = 0; i < xs.length; i++) {
			addView(buttons[i]);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs only on a re-attach after a detach, since the constructor starts a timer; a
		// TimerTask that has been scheduled cannot be scheduled again, so a new MoveTask is made.
		if (timer == null) {
			timer = new Timer(true);
			task = new MoveTask(this);
			timer.schedule(task, 1000, 5);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	// 到达目的地后返回。
	public void onArrived() {
		goBack();
	}

	/**
	 * Arrival and the confirm popup's cancel both broadcast "back_t1"; the receiver can tell them
	 * apart only by mapState, 0 here and 2 in GoBackListener.
	 */
	public void goBack() {
		GameState.mapState = 0;
		Intent intent = new Intent();
		intent.setAction("back_t1");
		this.context.sendBroadcast(intent);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View childView;
		int count = getChildCount();
		// Each child is measured to the view's size and placed by id: ids -4 and below fill the
		// view, -3 is the marker, and 0 to 12 are buttons centred on xs and ys.
		for (int i = 0; i < count; i++) {
			childView = getChildAt(i);
			childView.setVisibility(VISIBLE);

			// 测量每个子视图。
			childView.measure(right - left, bottom - top);

			// 主要的控件
			if (childView.getId() <= -4) {
				childView.layout(0, 0, right, bottom);
			}

			// 标志的位置
			if (childView.getId() == -3) {
				if (points[currentIndex] == null) {
					currentIndex = 0;
				}
				// For example, start x 400, offsetX 50 and width 40 give left 330 and right 370.
				childView.layout(points[currentIndex].x - offsetX
						- childView.getMeasuredWidth() / 2, 
						points[currentIndex].y - offsetY
						- childView.getMeasuredHeight() / 2,
						points[currentIndex].x - offsetX
								+ childView.getMeasuredWidth() / 2,
						points[currentIndex].y - offsetY
								+ childView.getMeasuredHeight() / 2);
			}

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
}
