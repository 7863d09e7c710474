/*
 * Runs one round of a card-matching dating mini-game as a hand-laid-out Android ViewGroup.
 * startRound reads names and the player's level from the GameDatabase, deals four random cards and
 * sets stamina (tili) and the excitement goal. A card tap calls chooseCard, which raises that card
 * and parks the heart marker over it. resolvePosture then scores the card against two randomly
 * drawn wanted postures and either ends the game or schedules message 3 on the StateHandler.
 * onLayout positions every child by its view id and redraws the stamina and excitement readouts
 * from the shared counters, while a daemon Timer runs ScrollTask every 50 ms while the view is
 * attached.
 */
package com.talvovan.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.common.JNILib;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DatingGameView extends ViewGroup {
	Context context;
	String mainName;
	String girlName;
	int stage;
	int loveExperience;
	Timer timer = null;
	/**
	 * The defaults of 100 only serve the constructor's first texts; startRound replaces them with
	 * 3000 stamina and a goal of 5000 or 4000.
	 */
	int currentCard, tili = 100, maxTili = 100, excitement = 0, excitementGoal = 100;
	String tipMessage;
	SQLiteDatabase database;
	String postureError;
	/**
	 * Shadow copy of tili, lowered by exactly the same amounts as tili on each swap and posture
	 * penalty, so that resolvePosture can compare the two before granting a win.
	 */
	int expectedTili;
	int selectedIndex;

	Boolean flipping = false;
	/**
	 * Reset to 0 when a card is chosen; each unit of lift moves the heart marker 9 px further down
	 * in onLayout.
	 */
	int lift = 0;
	GameDatabase mDatabase = new GameDatabase();
	Random random = new Random();
	/**
	 * cards holds card ids that index GameState.cardBitmaps, offsets holds how many pixels each
	 * card is raised, postures[0] and postures[1] hold the wanted posture (0 to 3) for the main
	 * character and for the girl.
	 */
	int[] cards = new int[4], offsets = new int[4], postures = new int[2], postureIcons = new int[2];
	int[] records = new int[80];
	Point point = new Point();
	Button quitButton,swapButton,musicButton;
	ImageView portraitView, girlView, heartView;
	Bitmap heartBitmap;
	ProgressBar makeLoveBar, pregnentBar;
	ImageButton[] cardButtons = new ImageButton[4];
	TextView lifeText, makeLoveHint, wantText, moneyText,girlHint,mainHint;
	ImageButton extraButton;
    int level;
    MediaPlayer mainsMusicPlayer = null;
	int start;
	/**
	 * The same task instance is only scheduled by the constructor's timer; onAttachedToWindow
	 * builds a new one when the timer has been recreated.
	 */
	TimerTask task = new ScrollTask(this);
	final Handler handler = new StateHandler(this);
	Message delayMessage;

	public DatingGameView(Context context) {
		super(context);
		this.context = context;
		GameState.init(context);
		
		quitButton = new Button(context);
		quitButton.setBackgroundColor(Color.TRANSPARENT);
		quitButton.setBackgroundResource(R.drawable.button_background);
		quitButton.setText("退出战斗");
		quitButton.setTextSize(17);
		quitButton.setTextColor(Color.WHITE);
		// The ids set on these children are not only identifiers: onLayout switches on them to
		// decide where each child goes, so changing an id moves or hides that child.
		quitButton.setId(-3);
		swapButton = new Button(context);
		swapButton.setBackgroundResource(R.drawable.button_background);
		swapButton.setText("换牌");
		swapButton.setTextSize(17);
		swapButton.setTextColor(Color.WHITE);
		swapButton.setId(-4);
		swapButton.setOnClickListener(new SwapCardsClickListener(this));
		musicButton = new Button(context);
		musicButton.setBackgroundResource(R.drawable.button_background);
		musicButton.setText("播放音乐");
		musicButton.setTextSize(17);
		musicButton.setTextColor(Color.WHITE);
		musicButton.setId(-5);
		musicButton.setOnClickListener(new ToggleMusicClickListener(this));
		// Both bars use a maximum of 100 because onLayout feeds them percentages, not raw stamina
		// or excitement.
		makeLoveBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		makeLoveBar.setId(13);
		makeLoveBar.setMax(100);
		makeLoveBar.setClickable(false);
		pregnentBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		pregnentBar.setId(14);
		pregnentBar.setMax(100);
		pregnentBar.setClickable(false);
		postureIcons[0] = R.drawable.xingxiang;
		heartBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.heart);
		extraButton=new ImageButton(context);
		extraButton.setBackgroundColor(Color.TRANSPARENT);
		extraButton.setId(-2);
		cardButtons[0] = new ImageButton(context);
		cardButtons[0].setBackgroundColor(Color.TRANSPARENT);
		cardButtons[0].setId(4);
		cardButtons[1] = new ImageButton(context);
		cardButtons[1].setBackgroundColor(Color.TRANSPARENT);
		cardButtons[1].setId(5);
		cardButtons[2] = new ImageButton(context);
		cardButtons[2].setBackgroundColor(Color.TRANSPARENT);
		cardButtons[2].setId(6);
		cardButtons[3] = new ImageButton(context);
		cardButtons[3].setBackgroundColor(Color.TRANSPARENT);
		cardButtons[3].setId(61);
		portraitView = new ImageView(context);
		portraitView.setId(11);
		girlView = new ImageView(context);
		girlView.setId(12);
		heartView = new ImageView(context);
		heartView.setId(10);
		heartView.setImageBitmap(heartBitmap);
		lifeText = new TextView(context);
		lifeText.setText("体力:" + tili);
		lifeText.setTextSize(20);
		lifeText.setId(7);
		lifeText.setTextColor(Color.BLACK);
		makeLoveHint = new TextView(context);
		makeLoveHint.setText("兴奋:" + excitement);
		makeLoveHint.setTextSize(20);
		makeLoveHint.setId(8);
		makeLoveHint.setTextColor(Color.BLACK);
		girlHint = new TextView(context);
		girlHint.setTextSize(25);
		girlHint.setId(17);
		girlHint.setTextColor(Color.BLUE);
		mainHint = new TextView(context);
		mainHint.setTextSize(25);
		mainHint.setId(18);
		mainHint.setTextColor(Color.BLUE);
		wantText = new TextView(context);
		wantText.setText("希望:" + wants);
		wantText.setTextSize(20);
		wantText.setId(15);
		wantText.setTextColor(Color.BLACK);
		moneyText = new TextView(context);
		moneyText.setText("希望:" + money);
		moneyText.setTextSize(20);
		moneyText.setId(16);
		moneyText.setTextColor(Color.BLACK);
		quitButton.setOnClickListener(new ExitConfirmClickListener(this));
		cardButtons[0].setOnClickListener(new Option0ClickListener(this));
		cardButtons[1].setOnClickListener(new Option1ClickListener(this));
		cardButtons[2].setOnClickListener(new Option2ClickListener(this));
		cardButtons[3].setOnClickListener(new Option3ClickListener(this));
		// Daemon timer firing ScrollTask every 50 ms, first run after 50 ms; it is cancelled
		// when the view is detached and started again when it is re-attached.
		timer = new Timer(true);
		timer.schedule(task, 50, 50);

	}

	/**
	 * Shows an AlertView in a focusable full-screen PopupWindow and returns true straight away,
	 * before the player presses anything; the left button gets a PopupDismissExitListener and the
	 * right one a PopupDismissListener.
	 */
	public Boolean showChoiceDialog(String content,String left,String right,AlertDialog.Builder builder){
		AlertView mAlertView = new AlertView(context);
		mAlertView.setContent(2, content, left, right);
		final PopupWindow mPopupWindow = new PopupWindow(mAlertView, GameState.screenWidth, GameState.screenHeight, true);
		mPopupWindow.setAnimationStyle(android.R.anim.fade_in);
    	mPopupWindow.showAtLocation(mAlertView,Gravity.CENTER, 0, 0);	
    	
    	mAlertView.leftButton.setOnClickListener(new PopupDismissExitListener(this, mPopupWindow));
		mAlertView.rightButton.setOnClickListener(new PopupDismissListener(this, mPopupWindow));
		
		
		return true;
	}
	/**
	 * The music button's own label serves as the play or pause state; any exception, such as
	 * pausing a player that was released by endGame, is caught and reported with a toast.
	 */
	void toggleMusic(){
		try{
			if (musicButton.getText().toString().equals("播放音乐")) {
				// A missing player is built and prepared asynchronously by startMusic; an existing
				// paused one is simply resumed.
				if (mainsMusicPlayer == null) {
					startMusic();
				} else {
					mainsMusicPlayer.start();
				}
				musicButton.setText("停止音乐");
			} else if (musicButton.getText().toString().equals("停止音乐")) {
				mainsMusicPlayer.pause();
				musicButton.setText("播放音乐");
			}
		} catch (Exception e) {
			Toast.makeText(context, "音乐播放失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Refreshes both text readouts and bars first, then measures every child at the full size of
	 * this view and places it according to its id.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		lifeText.setText(mainName + " 想要的姿势：" + JNILib.xw(postures[0], 0)
				+ "\n体力： " + tili + " / " + maxTili);
		makeLoveHint.setText(girlName + " 想要的姿势：" + JNILib.xw(postures[1], 1)
				+ "\n兴奋：" + excitement + " / " + excitementGoal);
		// Integer percentages, e.g. tili 2950 of 3000 gives 2950*100/3000 = 98; maxTili and
		// excitementGoal must stay non-zero.
		makeLoveBar.setProgress(tili * 100 / maxTili);
		pregnentBar.setProgress(excitement * 100 / excitementGoal);
		int count = this.getChildCount();
		View child;
		// Several cases read the bounds of other children, so children must be laid out after the
		// views they depend on; startRound adds them in an order that satisfies this (cards 0 to
		// 3, life text, bar, excitement text, bar, then the three buttons).
		for (int i = 0; i < count; i++) {
			child = this.getChildAt(i);
			switch (child.getId()) {
			case -5://music button
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The music button sits just right of the swap button, its bottom edge level with
				// the top of card 0.
				child.layout(swapButton.getRight(),
						(this.cardButtons[0].getTop() - child
						.getMeasuredHeight()),
						swapButton.getRight()
								+ child.getMeasuredWidth(), this.cardButtons[0]
								.getTop());
				break;
			case -4:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(quitButton.getRight(),
						(this.cardButtons[0].getTop() - child
								.getMeasuredHeight()),
						quitButton.getRight()
								+ child.getMeasuredWidth(), this.cardButtons[0]
										.getTop());
				break;
			case -3:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The quit button is pinned 5 px from the left, its bottom edge one card height
				// plus 5 px above the bottom.
				child.layout(
						5,
						(bottom - 5 - child.getMeasuredHeight() - (this.cardButtons[0]
								.getHeight())),
						5 + child.getMeasuredWidth(),
						(bottom - 5 - this.cardButtons[0].getHeight()));
				break;
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(
						(right) / 2,
						(bottom - 50 - child.getMeasuredHeight()),
						(right) / 2 + child.getMeasuredWidth(),
						bottom - 50);
				break;
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, bottom);
				break;
			case 4:// card[0]
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// Card 0 starts 20 px from the left; offsets[0] raises it, e.g. 50 px after
				// chooseCard picks it.
				child.layout(20, bottom - 5 - child.getMeasuredHeight()-offsets[0]
						 , 20 + child.getMeasuredWidth(), bottom - 5 - offsets[0]);
				break;
			case 5:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);

				// Cards 1 to 3 each start 10 px right of the previous card's right edge, so a
				// wider bitmap on one card shifts all cards after it.
				child.layout(this.cardButtons[0].getRight() + 10,
						(bottom - 5 - child.getMeasuredHeight() - offsets[1]),
						this.cardButtons[0].getRight() + 10
								+ child.getMeasuredWidth(), bottom - 5
								- offsets[1]);
				break;
			case 6:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(this.cardButtons[1].getRight() + 10,
						(bottom - 5 - child.getMeasuredHeight() - offsets[2]),
						this.cardButtons[1].getRight() + 10
								+ child.getMeasuredWidth(), bottom - 5
								- offsets[2]);
				break;
			case 61:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(this.cardButtons[2].getRight() + 10,
						(bottom - 5 - child.getMeasuredHeight() - offsets[3]),
						this.cardButtons[2].getRight() + 10
								+ child.getMeasuredWidth(), bottom - 5
								- offsets[3]);
				break;
			case 7:// life text
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(5, 5, child.getMeasuredWidth() + 5, 5
						+ child.getMeasuredHeight());
				break;
			case 8:// excitement text
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(5, makeLoveBar.getBottom(),
						child.getMeasuredWidth() + 5, makeLoveBar.getBottom()
								+ child.getMeasuredHeight());
				break;
			case 9:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout((100), bottom / 3,
						child.getMeasuredWidth() + 100,
						bottom / 3 + child.getMeasuredHeight());
				break;
			case 10:// heart cursor
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The heart is placed left-aligned over the selected card, its bottom 20 + lift*9
				// px below that card's top, so it follows the card as its offset changes.
				child.layout(this.cardButtons[selectedIndex].getLeft(), (this.cardButtons[selectedIndex].getTop() + 20 + lift * 9)
								- child.getMeasuredHeight(),
						this.cardButtons[selectedIndex].getLeft() + child.getMeasuredWidth(),
						this.cardButtons[selectedIndex].getTop() + 20 + lift * 9);
				break;
			case 12://girl portrait
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(),0,right,child.getMeasuredHeight());
				break;
			case 13:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				// The stamina bar takes the text's width and hangs just below it; the excitement
				// text and its bar stack below the same way.
				child.layout(lifeText.getLeft(), lifeText.getBottom(),lifeText.getRight(), lifeText.getBottom() + child.getMeasuredHeight());
				break;
			case 14://excitement progress bar
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(makeLoveHint.getLeft(), makeLoveHint.getBottom(),makeLoveHint.getRight(), makeLoveHint.getBottom() + child.getMeasuredHeight());
				break;
			case 15://main's wants text
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(this.portraitView.getRight(),makeLoveBar.getBottom(),this.portraitView.getRight()+child.getMeasuredWidth(),makeLoveBar.getBottom()+child.getMeasuredHeight());
				break;
			case 16://girl's want text
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(this.girlView.getLeft()-child.getMeasuredWidth(),pregnentBar.getBottom(),this.girlView.getLeft(),pregnentBar.getBottom()+child.getMeasuredHeight());
				break;
			case 17:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(this.portraitView.getLeft(),this.portraitView.getBottom(),this.portraitView.getLeft()+child.getMeasuredWidth(),this.portraitView.getBottom()+child.getMeasuredHeight());
				
				break;
			case 18:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(right - child.getMeasuredWidth(),girlView.getBottom(),right,girlView.getBottom()+child.getMeasuredHeight());
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Disabling all four cards first keeps a second tap from choosing another card while this one
	 * is being resolved; refreshCard turns them back on.
	 */
	void chooseCard(int index) {
		cardButtons[0].setClickable(false);
		cardButtons[1].setClickable(false);
		cardButtons[2].setClickable(false);
		cardButtons[3].setClickable(false);
		lift = 0;
		flipping = true;
		currentCard = this.cards[index];
		int liftLevle = 50;

		// A start value above 700 doubles the rise of the chosen card from 50 px to 100 px.
		if (start > 700)
			liftLevle = 100;
		if (index == 0) {
			offsets[0] = liftLevle;
			offsets[1] = 0;
			offsets[2] = 0;
			offsets[3] = 0;
		} else if (index == 1) {
			offsets[0] = 0;
			offsets[1] = liftLevle;
			offsets[2] = 0;
			offsets[3] = 0;
		} else if (index==2){
			offsets[0] = 0;
			offsets[1] = 0;
			offsets[2] = liftLevle;
			offsets[3] = 0;

		} else if (index==3){
			offsets[0] = 0;
			offsets[1] = 0;
			offsets[2] = 0;
			offsets[3] = liftLevle;

		}
		selectedIndex=index;

		// Removing and re-adding the heart makes it the last child, so it is drawn above the cards
		// and laid out after them.
		this.removeView(heartView);
		this.addView(heartView);
	}

	/**
	 * Makes sure the player is fresh before setting a data source: a player whose state query
	 * throws is replaced, and one that is playing is stopped, released and replaced.
	 */
	void startMusic() {
		if (mainsMusicPlayer == null) {
			mainsMusicPlayer = new MediaPlayer();
		}
		boolean b = false;
		try {
			// MediaPlayer.isPlaying throws IllegalStateException when the player is in its error
			// state, which is why the catch swaps in a new instance.
			b = mainsMusicPlayer.isPlaying();

		} catch (IllegalStateException e) {
			mainsMusicPlayer = null;
			mainsMusicPlayer = new MediaPlayer();
		}
		if (b) {
			mainsMusicPlayer.stop();
			mainsMusicPlayer.release();
			mainsMusicPlayer = null;
			mainsMusicPlayer = new MediaPlayer();

		}
		try {

			mainsMusicPlayer.setDataSource(GameState.musicPath);
			mainsMusicPlayer
					.setOnPreparedListener(new PreparedStarter(this));
			// Preparation runs in the background; the PreparedStarter listener receives the player
			// once it is prepared, and any setup failure is only printed.
			mainsMusicPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	String wants, money;
	/**
	 * Resets the whole board: all children are removed and re-added in a fixed order, and stamina,
	 * goal, cards and postures are drawn again.
	 */
	public void startRound(int round) {
		this.setBackgroundDrawable(GameState.panelBackground);
		
		this.removeAllViews();
		this.addView(girlView);
		mainName=mDatabase.queryText("select name from mains");
		girlName=mDatabase.queryText("select name from gongzhu where id="+GameState.girlId);
		// Names longer than 3 characters are cut to 3 and shorter ones get one full-width space,
		// so "ABCD" becomes "ABC" and a 2-character name reaches 3.
		if(mainName.length()>3){
			mainName=mainName.substring(0, 3);
		}
		if(girlName.length()>3){
			girlName=girlName.substring(0, 3);
		}
		if(mainName.length()<3){
			mainName=mainName+"　";
		}
		if(girlName.length()<3){
			girlName=girlName+"　";
		}
		
		level = round;
		// A xingge value of 2 lowers the goal by a fifth: 5000*4 = 20000, then /5 = 4000;
		// multiplying first keeps the result exact.
		excitementGoal = 5000;
		if(mDatabase.queryInt("select xingge from games")==2){
			excitementGoal *=4;
			excitementGoal /=5;
		}
		this.maxTili=3000;
		this.tili=3000;
		// The shadow stamina must start equal to tili or the win check in resolvePosture would
		// always fail.
		this.expectedTili=maxTili;
		stage = mDatabase.queryInt("select sex_class from mains");
		loveExperience = mDatabase.queryInt("select sex_jingyan from mains");
		level = round;
		excitement = 0;
		cardButtons[0].setClickable(true);
		cardButtons[1].setClickable(true);
		cardButtons[2].setClickable(true);
		cardButtons[3].setClickable(true);

		girlView.setImageBitmap(BitmapFactory
				.decodeResource(this.getResources(), GameState.girlImageId));
		// Each card is built from the player's level, a rank from 1 to 13 and a number from 0 to
		// 99; the returned id must be a valid index into GameState.cardBitmaps.
		cards[0] =GameState.createCard(stage,random.nextInt(13)+1,
				random.nextInt(100));
		cards[1] = GameState.createCard(stage, random.nextInt(13)+1,
				random.nextInt(100));
		cards[2] = GameState.createCard(stage, random.nextInt(13)+1,
				random.nextInt(100));
		cards[3] = GameState.createCard(stage, random.nextInt(13)+1,
				random.nextInt(100));
		this.cardButtons[0].setImageBitmap(GameState.cardBitmaps[cards[0]]);
		this.cardButtons[1].setImageBitmap(GameState.cardBitmaps[cards[1]]);
		this.cardButtons[2].setImageBitmap(GameState.cardBitmaps[cards[2]]);
		this.cardButtons[3].setImageBitmap(GameState.cardBitmaps[cards[3]]);
		this.addView(this.cardButtons[0]);
		this.addView(this.cardButtons[1]);
		this.addView(this.cardButtons[2]);
		this.addView(this.cardButtons[3]);
		this.addView(lifeText);
		this.addView(makeLoveBar);
		this.addView(makeLoveHint);
		this.addView(pregnentBar);
		// Each wanted posture is one of 0 to 3; onLayout shows them through JNILib.xw on the next
		// layout pass.
		postures[0] = random.nextInt(4);
		postures[1] = random.nextInt(4);
		this.addView(quitButton);
		this.addView(swapButton);
		this.addView(musicButton);
		tiliCost=0;
		moneyCost=0;

	}
	/**
	 * Replaces all four cards at a stamina price of GameState.swapCost, charged to both tili and
	 * expectedTili.
	 */
	void swapCards(){
		// The swap needs strictly more stamina than it costs, so stamina never drops below 1 here;
		// with a cost of 100, stamina 100 is refused and 101 leaves 1.
		if(tili<GameState.swapCost+1){
			GameState.showMessage("你的体力要超过"+GameState.swapCost+"，换牌需要"+GameState.swapCost+"体力。", "确定", new AlertDialog.Builder(context), context);
		}else{
			tili-=GameState.swapCost;
			expectedTili-=GameState.swapCost;
			cards[0] =GameState.createCard(stage, random.nextInt(13)+1,
					random.nextInt(100));
			cards[1] = GameState.createCard(stage, random.nextInt(13)+1,
					random.nextInt(100));
			cards[2] = GameState.createCard(stage, random.nextInt(13)+1,
					random.nextInt(100));
			cards[3] = GameState.createCard(stage, random.nextInt(13)+1,
					random.nextInt(100));
			this.cardButtons[0].setImageBitmap(GameState.cardBitmaps[cards[0]]);
			this.cardButtons[1].setImageBitmap(GameState.cardBitmaps[cards[1]]);
			this.cardButtons[2].setImageBitmap(GameState.cardBitmaps[cards[2]]);
			this.cardButtons[3].setImageBitmap(GameState.cardBitmaps[cards[3]]);
			lifeText.setText("体力: " + tili + " / "+maxTili);
		}
	}
	int moneyCost = 0;
	int tiliCost = 0;
	/**
	 * Lowers every card, scores currentCard, clamps the counters, redraws the wanted postures and
	 * then decides between loss, win and the next turn.
	 */
	void resolvePosture() {
		this.offsets[0] = 0;
		this.offsets[1] = 0;
		this.offsets[2] = 0;
		this.offsets[3] = 0;
		// Ids 14 to 17 are special cards that add fixed excitement without any posture check; a
		// higher id changes nothing and leaves the previous messages in place.
		if (currentCard > 13) {
			if (this.currentCard == 14) {
				excitement += 100;
				this.postureError = "";
				tipMessage = "必杀技能，兴奋加100";
			} else if (this.currentCard == 15) {
				excitement += 150;
				this.postureError = "";
				tipMessage = "必杀技能，兴奋加150";
			} else if (this.currentCard == 17) {
				excitement += 150;
				this.postureError = "";
				tipMessage = "必杀技能，兴奋加150";
			} else if (this.currentCard == 16) {
				excitement += 150;
				this.postureError = "";
				tipMessage = "必杀技能，兴奋加150";
			}
		} else {
			// JNILib.sexkou is checked against each side's wanted posture; 0 counts as a miss and
			// 1 as a hit.
			int correct0 = JNILib.sexkou(currentCard,
					postures[0]);
			int correct1 = JNILib.sexkou(currentCard,
					postures[1]);
			Log.v("huangdi_log",""+currentCard+","+postures[0]+","+postures[1]);
			this.postureError = "";
			tipMessage = "";
			// Missing the main character's posture costs stamina, and the same amount comes off
			// expectedTili so the win check still matches.
			if (correct0==0) {
				tili -= GameState.tiliPenalty;
				this.tiliCost +=GameState.tiliPenalty;
				this.expectedTili -=GameState.tiliPenalty;
				this.postureError = "姿势错误，体力减" + (GameState.tiliPenalty);
			}

			if (correct1 ==0) {
				excitement -= GameState.excitementPenalty;
				tipMessage = "姿势错误，兴奋减" + (GameState.excitementPenalty);
			}

			// Hitting both postures gives perfectBonus plus sound 3; hitting only the girl's gives
			// correctBonus; hitting only the main character's gives nothing, but also no penalty.
			if (correct0 ==1&& correct1 ==1) {
				excitement += GameState.perfectBonus;
				tipMessage = "姿势正确，兴奋加" + ( GameState.perfectBonus);
				GameState.playSound(3, context);
			} else if (correct1 ==1) {
				excitement += GameState.correctBonus;
				tipMessage = "姿势正确，兴奋加" + (GameState.correctBonus);
			}

		}

		// Excitement is never left negative and stamina never above its maximum after scoring.
		if (excitement < 0)
			excitement = 0;
		if(tili>maxTili){
			tili=maxTili;
		}
		// The new postures are drawn before the outcome, so the next card is scored against fresh
		// ones.
		postures[0] = random.nextInt(4);
		postures[1] = random.nextInt(4);
		GameState.playSound(1, context);
		// Running out of stamina is checked before the goal, so a card that reaches both counts as
		// a loss; the loss also takes 10 from maxTili.
		if (tili <=0) {
			Toast.makeText(context, "体力耗尽，失败了。", Toast.LENGTH_LONG)
					.show();
			excitement=0;
			maxTili-=10;
			endGame();

		} else if (excitement >= this.excitementGoal) {
			// stamina must match the tracked value, otherwise it was tampered with
			if(tili!=this.expectedTili){
				GameState.showMessage("数据异常！请放弃作弊！","确定", new AlertDialog.Builder(context), context);
			}else{
			// The win path writes the girl's status and the experience through one opened
			// database, closing it only after all three statements.
			GameState.showMessage("求婚成功！"+mDatabase.queryText("select name from gongzhu where id="+GameState.girlId)+"成为你的妻子。", "确定", new AlertDialog.Builder(context), context);
			database=mDatabase.openDatabase();
			database.execSQL(GameState.sqlPart(39)+" status=1 where id="+GameState.girlId);
			
			int experience = 130000;
			Toast.makeText(context, "爱情经验增加"+ experience ,
					Toast.LENGTH_LONG).show();
			
			// The level rises when the experience would reach stage*stage*2000, below level 60; at
			// stage 8 the threshold is 128000, so the 130000 gained is enough, while stage 9
			// (162000) needs 32000 already stored.
			if(loveExperience+experience >= (stage*stage*2000)&&stage<60){
				GameState.showMessage("你的爱情升级了,\n最大体力也增加了100点。", "确定", new AlertDialog.Builder(context), context);
				// Levelling up sets the stored experience to 0 rather than carrying the surplus
				// over, and raises base stamina by 100.
				database.execSQL(GameState.updateSql(25)+" sex_jingyan=0,sex_class=sex_class+1,base_tili=base_tili+100");
			}else{
			database.execSQL(GameState.updateSql(25)+" sex_jingyan=sex_jingyan+"+experience);
			}
			database.execSQL(GameState.sqlPart(16) + GameState.sqlTail());
			database.close();
			endGame();
			}
			
		} else {
			// When no end is reached, both hint views are shown and message 3 reaches the
			// StateHandler one second later.
			this.addView(girlHint);
			this.addView(mainHint);
			delayMessage = new Message();
			delayMessage.what = 3;
			handler.sendMessageDelayed(delayMessage, 1000);

		}
	}

	/**
	 * Re-adding the heart puts it back on top of the other children.
	 */
	void bringHeartToFront() {
		this.removeView(heartView);
		this.addView(heartView);
	}

	/**
	 * Deals a new card only into the slot that was played, then clears the heart and both hints
	 * and lets the player pick again.
	 */
	void refreshCard() {
		cards[selectedIndex]=GameState.createCard(stage,random.nextInt(13)+1,
				random.nextInt(100));
		cardButtons[selectedIndex]
				.setImageBitmap(GameState.cardBitmaps[cards[selectedIndex]]);

		this.removeView(heartView);
		this.removeView(girlHint);
		this.removeView(mainHint);

		cardButtons[0].setClickable(true);
		cardButtons[1].setClickable(true);
		cardButtons[2].setClickable(true);
		cardButtons[3].setClickable(true);
	}

	/**
	 * Stops and frees the music, marks the game as finished in GameState and empties the view.
	 */
	public void endGame() {
		try{
			// With no player ever started this throws on the first call; the empty catch lets the
			// rest of endGame run anyway.
			mainsMusicPlayer.stop();
			mainsMusicPlayer.release();
			mainsMusicPlayer = null;
			musicButton.setText("播放音乐");
		} catch (Exception e) {

		}
		GameState.gameFinished=true;
		this.removeAllViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor's timer is still present on the first attach, so this only runs after a
		// detach; a new TimerTask is needed because a task from a cancelled Timer cannot be
		// scheduled again.
		if (timer == null) {
			timer = new Timer(true);
			task = new ScrollTask(this);
			timer.schedule(task, 50, 50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// Nulling the timer is what lets onAttachedToWindow restart it on the next attach.
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
