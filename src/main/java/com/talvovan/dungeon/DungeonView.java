/*
 * Dungeon entry screen that positions its children by view id in onLayout. A tap on the door image
 * starts an animation through GameState.doorFrames, after which the DungeonView2 board replaces
 * the screen. A daemon Timer runs EncounterTimerTask every 100 ms; while running is true it
 * advances stage and posts to DungeonHandler, which calls refreshImage for each frame and showMenu
 * at the end. enterDungeon resets the screen to the first level and may offer a rescue popup whose
 * confirm button leads to completeRescue. The chosen level lives in GameState.dungeonLevel, set by
 * the four radio listeners.
 */
package com.talvovan.dungeon;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DungeonView extends ViewGroup {
	Timer timer = null;
	/**
	 * StartEncounterListener sets this true, and EncounterTimerTask or enterDungeon clears it. The
	 * timer thread reads it on every tick.
	 */
	Boolean running = false;
	Random random = new Random();
	/**
	 * stage indexes GameState.doorFrames during the animation. A tap resets it to 0, and ticks
	 * then show frames 1 to 11. The idle value 13 is only reached with running false, so it is
	 * never drawn.
	 */
	int stage = 13, phase = 0, rescueId;
	GameDatabase db = new GameDatabase();
	public Button backButton, taskButton, infoButton;
	/**
	 * Indexed by tasks.id2 in TaskInfoListener, so with four entries id2 must be 0 to 3.
	 */
	String[] taskNames = { "清除初级地下城的怪物", "清除中级地下城的怪物",
			"清除高级地下城的怪物", "清除终极地下城的怪物" };
	RadioButton level1Button, level2Button, level3Button, level4Button;
	/**
	 * Built during field initialisation and scheduled once in the constructor; it keeps a
	 * reference to this view for its whole life.
	 */
	TimerTask ticker = new EncounterTimerTask(this);
	DungeonView2 menu;
	/**
	 * Created while the view is constructed, so it binds to that thread's Looper, and timer
	 * messages run there rather than on the timer thread.
	 */
	final Handler handler = new DungeonHandler(this);
	Message message;
	ImageView image;
	TextView label;
	Context context;

	public DungeonView(Context c) {
		super(c);
		context = c;
		// Id 0 makes onLayout stretch the board over the whole view.
		menu = new DungeonView2(c);
		menu.setId(0);
		// The radio buttons get ids 6 to 9, which onLayout stacks in a column at the upper right.
		// Only the first starts checked.
		level1Button = new RadioButton(c);
		level1Button.setText("初级地下城");
		level1Button.setId(6);
		level1Button.setTextSize(22f);
		level1Button.setTextColor(Color.WHITE);
		level1Button.setChecked(true);
		level2Button = new RadioButton(c);
		level2Button.setText("中级地下城");
		level2Button.setId(7);
		level2Button.setTextSize(22f);
		level2Button.setTextColor(Color.WHITE);
		level2Button.setChecked(false);
		level3Button = new RadioButton(c);
		level3Button.setText("高级地下城");
		level3Button.setTextSize(22f);
		level3Button.setId(8);
		level3Button.setTextColor(Color.WHITE);
		level3Button.setChecked(false);
		level4Button = new RadioButton(c);
		level4Button.setText("终极地下城");
		level4Button.setId(9);
		level4Button.setTextSize(22f);
		level4Button.setTextColor(Color.WHITE);
		level4Button.setChecked(false);
		level1Button.setOnClickListener(new Level1ClickListener(this));
		level2Button.setOnClickListener(new Level2ClickListener(this));
		level3Button.setOnClickListener(new Level3ClickListener(this));
		level4Button.setOnClickListener(new Level4ClickListener(this));
		image = new ImageView(c);
		image.setId(2);
		label = new TextView(c);
		label.setId(5);
		label.setTextColor(Color.WHITE);
		label.setTextSize(18f);
		backButton = new Button(c);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setTextColor(Color.WHITE);
		backButton.setId(1);
		backButton.setGravity(Gravity.CENTER);
		backButton.setTextSize(25f);
		backButton.setText("返回");
		infoButton = new Button(c);
		infoButton.setBackgroundResource(R.drawable.button_qiu4);
		infoButton.setTextColor(Color.WHITE);
		infoButton.setId(4);
		infoButton.setGravity(Gravity.CENTER);
		infoButton.setTextSize(25f);
		infoButton.setText("说明");
		taskButton = new Button(c);
		taskButton.setBackgroundResource(R.drawable.button_qiu1);
		taskButton.setTextColor(Color.WHITE);
		taskButton.setId(5);
		taskButton.setGravity(Gravity.CENTER);
		taskButton.setTextSize(25f);
		taskButton.setText("任务");
		backButton.setOnClickListener(new ExitDungeonListener(this));
		infoButton.setOnClickListener(new DefeatDialogListener(this));
		taskButton.setOnClickListener(new TaskInfoListener(this));
		image.setOnClickListener(new StartEncounterListener(this));
		// A daemon timer, so its thread does not keep the process alive. The first tick comes
		// after 100 ms and then every 100 ms.
		timer = new Timer(true);
		timer.schedule(ticker, 100, 100);
	}

	/**
	 * Removing and re-adding the image moves it to the end of the child list, so it draws above
	 * the other children and requests a new layout.
	 */
	void refreshImage() {
		image.setImageBitmap(GameState.doorFrames[stage]);
		removeView(image);
		addView(image);
	}

	/**
	 * Shows an AlertView in a full-screen PopupWindow. The message and both labels go to
	 * setContent in mode 2, the left button confirms the rescue, and the middle button only closes
	 * the popup.
	 */
	void showDialog(String msg, String left, String right,
			AlertDialog.Builder builder) {
		AlertView alert = new AlertView(context);
		alert.setContent(2, msg, left, right);
		// The final true makes the popup focusable, so it takes input until it is dismissed.
		PopupWindow pw = new PopupWindow(alert, GameState.screenWidth, GameState.screenHeight, true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(alert, Gravity.CENTER, 0, 0);
		alert.leftButton.setOnClickListener(new ConfirmPopupListener(this, pw));
		alert.middleButton.setOnClickListener(new DismissPopupListener(this, pw));
	}

	/**
	 * Reached through DungeonHandler when the animation ends: every child is replaced by the
	 * board, which then builds a fresh layout.
	 */
	void showMenu() {
		removeAllViews();
		addView(menu);
		menu.generateBoard();
	}

	public void enterDungeon() {
		// The drawable passes through GameState.loadedBackground, and that static reference is
		// cleared straight after, so GameState does not hold on to it.
		GameState.loadedBackground = GameState.loadDrawable(context, R.drawable.bg_dixiacheng);
		setBackgroundDrawable(GameState.loadedBackground);
		GameState.loadedBackground = null;
		// Stops any animation still ticking before the idle screen is rebuilt.
		running = false;
		removeAllViews();
		addView(image);
		image.setImageResource(R.drawable.door01);
		addView(backButton);
		stage = 13;
		addView(level1Button);
		addView(level2Button);
		addView(level3Button);
		addView(level4Button);
		addView(infoButton);
		addView(taskButton);
		addView(label);
		// Level 0 with target 0 matches the first radio button being checked below.
		GameState.dungeonLevel = 0;
		level1Button.setChecked(true);
		level2Button.setChecked(false);
		level3Button.setChecked(false);
		level4Button.setChecked(false);
		GameState.dungeonTarget = 0;
		// Only without an active task (status not 1), and with 15% odds: nextInt(100) gives 0 to
		// 99, so only 0 to 14 pass.
		if ((db.queryInt("select status from tasks where id=1") != 1)
				&& (random.nextInt(100) < 15)) {
			// Only when an unfinished (status 0) entry exists for the current country. Its id is
			// then read by a second query with the same filter.
			if (db.queryInt("select count(*) from gongzhu where status=0 and diqu='"
					+ GameState.currentCountry + "'") > 0) {
				rescueId = db
						.queryInt("select id from gongzhu where status=0 and diqu='"
								+ GameState.currentCountry + "'");
				showDialog((("你听到有人呼救声，\n原来是美女" + db
						.queryText("select name from gongzhu where id=" + rescueId))
						+ "被困在地下城，\n是否救人？"), GameState.buttonLabel(-1),
						GameState.buttonLabel(-2), new AlertDialog.Builder(context));
			}
		}
	}

	/**
	 * Confirmed rescue: the entry's id becomes the dungeon target, and the board replaces this
	 * screen as in showMenu.
	 */
	void completeRescue() {
		GameState.dungeonTarget = rescueId;
		// nextInt(2) yields 0 or 1, so the level becomes 2 or 3, overriding the radio choice.
		GameState.dungeonLevel = random.nextInt(2) + 2;
		removeAllViews();
		addView(menu);
		menu.generateBoard();
	}

	/**
	 * Each child is placed by its id: 0 fills the view, 1 sits bottom-right, 2 starts one tenth in
	 * from the top-left corner, 4 sits bottom-left with 5 just right of it, 6 ends at nine tenths
	 * of the width, and 7 to 9 each sit 10 px below the previous radio button.
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int width,
			int height) {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			int left, top, right, bottom;
			switch (child.getId()) {
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = 0;
				top = 0;
				right = width;
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width - child.getMeasuredWidth();
				top = height - (child.getMeasuredHeight());
				right = width;
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			case 2:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width / 10;
				top = height / 10;
				right = width / 10 + child.getMeasuredWidth();
				bottom = height / 10 + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 3:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width / 2 + width / 20;
				top = height / 10;
				right = width / 2 + width / 20 + child.getMeasuredWidth();
				bottom = height / 10 + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 4:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = 0;
				top = height - child.getMeasuredHeight();
				right = child.getMeasuredWidth();
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			case 5:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				// Uses infoButton's position from this same pass. This works because enterDungeon
				// adds infoButton before taskButton; in the other order the previous pass's
				// position would be read.
				left = infoButton.getRight();
				top = height - child.getMeasuredHeight();
				right = infoButton.getRight() + child.getMeasuredWidth();
				bottom = height;
				child.layout(left, top, right, bottom);
				break;
			case 6:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = width * 9 / 10 - child.getMeasuredWidth();
				top = height / 10;
				right = width * 9 / 10;
				bottom = height / 10 + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 7:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				// Follows the same ordering rule. If level1Button's bottom is 150, this child's
				// top is 160.
				left = level1Button.getLeft();
				top = level1Button.getBottom() + 10;
				right = level1Button.getLeft() + child.getMeasuredWidth();
				bottom = level1Button.getBottom() + 10
						+ child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 8:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = level2Button.getLeft();
				top = level2Button.getBottom() + 10;
				right = level2Button.getLeft() + child.getMeasuredWidth();
				bottom = level2Button.getBottom() + 10
						+ child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			case 9:
				child.setVisibility(View.VISIBLE);
				child.measure(width - arg1, height - arg2);
				left = level3Button.getLeft();
				top = level3Button.getBottom() + 10;
				right = level3Button.getLeft() + child.getMeasuredWidth();
				bottom = level3Button.getBottom() + 10
						+ child.getMeasuredHeight();
				child.layout(left, top, right, bottom);
				break;
			default:
				break;
			}
		}
	}
}
