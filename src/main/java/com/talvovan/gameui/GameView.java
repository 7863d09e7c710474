/*
 * Runs one round of a card game on a hand-positioned ViewGroup with four card buttons, stamina and
 * excitement readouts, and a heart image that drops onto a chosen card. startGame deals the hand
 * and adds the views. launchHeart lifts the chosen card and sets moving, after which a PointerTask
 * on a Timer thread advances heartOffset every 50 ms and posts to GameHandler, which calls
 * bringHeartToFront while the heart falls and resolveHit on contact. resolveHit either ends the
 * round or queues refillCard one second later through the same handler, and onLayout places every
 * child by view id from the shared round fields.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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
import com.talvovan.common.GameState;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.JNILib;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameView extends ViewGroup { 
	ImageView leftAvatar;
	ImageView rightAvatar;
	int roundScore;
	int staminaLost;
	TextView excitementText;
	TextView staminaText;
	Button quitButton; 
	
	Button swapButton;
	
	ImageButton[] cardButtons = new ImageButton[4];
	 
	ImageView heartView; 
	Bitmap heartBitmap;
	ImageButton centerButton; 
	 
	ProgressBar staminaBar;
	ProgressBar excitementBar;
	String message; 
	String postureMessage; 
	int[] cardCodes = new int[80];
	int maxStamina = 100;
	int stamina = 100;
	int excitement = 0; 
	/**
	 * Card code of the launched card, copied from cardIndices in launchHeart; resolveHit scores
	 * codes 14 to 17 as specials and lower codes through the native check.
	 */
	int selectedCard;
	/**
	 * Slot 0 to 3 of the launched card; PointerTask, the heart case in onLayout and refillCard all
	 * index cardButtons with it.
	 */
	int selectedSlot; 
	/**
	 * Ticks since the launch; onLayout moves the heart 9 px down per tick, so after 4 ticks its
	 * bottom is 20 + 4 * 9 = 56 px below the card top.
	 */
	int heartOffset = 0; 
	GameDatabase dbHelper = new GameDatabase();
	int level;
	int strength;
	Context context;
	int classLevel;
	int experience; 
	String playerName;
	String partnerName;
	/**
	 * Shadow copy of stamina that every deduction also lowers; the win branch of resolveHit
	 * compares the two.
	 */
	int expectedStamina; 
	SQLiteDatabase database;

	String wishFirst;
	String wishSecond;
	TextView wishFirstText;
	TextView wishSecondText;
	TextView hitTextLeft;
	TextView hitTextRight; 

Point point = new Point();

Timer timer = null;//计时器

/**
 * Set by launchHeart and cleared by PointerTask on contact; while it is true, each timer tick
 * posts one message to the handler.
 */
Boolean moving = false;

Random random = new Random();//随机数生成器

/**
 * Per-slot card codes from GameState.drawCard; each one is also the index into
 * GameState.cardBitmaps for that button's image.
 */
int[] cardIndices = new int[4];
/**
 * Per-slot upward lift in pixels that onLayout subtracts from a card's top and bottom; only the
 * launched slot is non-zero.
 */
int[] cardOffsets = new int[4];

/**
 * Two random values from 0 to 3, redrawn after each hit; index 0 is checked on the stamina side
 * and index 1 on the excitement side.
 */
int[] postures = new int[2];
 
int[] images = new int[2]; 
int maxExcitement = 100; 

	/**
	 * Scheduled in the constructor and replaced in onAttachedToWindow, because a TimerTask can be
	 * scheduled only once.
	 */
	TimerTask tickTask = new PointerTask(this); // 计时程序

	/**
	 * Binds to the looper of the thread that runs the constructor, so view changes posted by
	 * PointerTask and resolveHit run on that thread and not on the timer thread.
	 */
	final Handler handler = new GameHandler(this);
	/**
	 * A new Message is built for every send, because a Message must not be reused while it is
	 * still queued.
	 */
	Message pendingMessage;

	public GameView(Context context) {
		super(context);
		this.context = context;
		GameState.init(context);  
		
		quitButton = new Button(context);
		quitButton.setBackgroundColor(0x00000000);
		quitButton.setBackgroundResource(R.drawable.button_background);
		quitButton.setText("退出战斗");
		quitButton.setTextSize(17);
		quitButton.setTextColor(0xFFFFFFFF);
		// onLayout switches on these ids to place each child: -3 quit, -4 swap, -2 centre, 4, 5, 6
		// and 61 the cards, 7 and 8 the texts, 10 the heart, and 11 to 18 the avatars, bars, wish
		// texts and hit texts.
		quitButton.setId(-3);

		swapButton = new Button(context);
		swapButton.setBackgroundResource(R.drawable.button_background);
		swapButton.setText("换牌");
		swapButton.setTextSize(17);
		swapButton.setTextColor(0xFFFFFFFF);
		swapButton.setId(-4);
		swapButton.setOnClickListener(new SwapClickListener(this));

		staminaBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		staminaBar.setId(13);
		// Both bars use a 0 to 100 scale, so onLayout turns stamina and excitement into
		// percentages before setting progress.
		staminaBar.setMax(100);
		staminaBar.setClickable(false);

		excitementBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		excitementBar.setId(14);
		excitementBar.setMax(100);
		excitementBar.setClickable(false);

		images[0] = R.drawable.xingxiang;
		heartBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.heart);
		centerButton = new ImageButton(context); 
		centerButton.setBackgroundColor(0x00000000);
		centerButton.setId(-2); 
		
		cardButtons[0] = new ImageButton(context); 
		cardButtons[0].setBackgroundColor(0x00000000);
		cardButtons[0].setId(4); 
		cardButtons[1] = new ImageButton(context); 
		cardButtons[1].setBackgroundColor(0x00000000);
		cardButtons[1].setId(5); 
		cardButtons[2] = new ImageButton(context); 
		cardButtons[2].setBackgroundColor(0x00000000);
		cardButtons[2].setId(6); 
		cardButtons[3] = new ImageButton(context); 
		cardButtons[3].setBackgroundColor(0x00000000);
		cardButtons[3].setId(61);   
		
		leftAvatar = new ImageView(context);
		leftAvatar.setId(11);
		 
		rightAvatar = new ImageView(context);
		rightAvatar.setId(12);
		
		heartView = new ImageView(context);
		heartView.setId(10);
		heartView.setImageBitmap(heartBitmap);

		staminaText = new TextView(context);
		staminaText.setText("体力:" + stamina);
		staminaText.setTextSize(20);
		staminaText.setId(7);
		staminaText.setTextColor(0xFF000000);
		staminaText.setGravity(Gravity.CENTER);
		staminaText.setBackgroundResource(R.drawable.chat);
 
		excitementText = new TextView(context);
		excitementText.setText("兴奋:" + excitement);
		excitementText.setTextSize(20);
		excitementText.setId(8);
		excitementText.setTextColor(0xFF000000);
		excitementText.setGravity(Gravity.CENTER);
		excitementText.setBackgroundResource(R.drawable.chat);
		excitementText.setTextColor(0xFF000000);

		hitTextLeft = new TextView(context);
		hitTextLeft.setTextSize(25);
		hitTextLeft.setId(17);
		hitTextLeft.setTextColor(0xFF0000FF);

		hitTextRight = new TextView(context);
		hitTextRight.setTextSize(25);
		hitTextRight.setId(18);
		hitTextRight.setTextColor(0xFF0000FF);
		  
		wishFirstText = new TextView(context);
		wishFirstText.setText("希望:" + wishFirst);
		wishFirstText.setTextSize(20);
		wishFirstText.setId(15);
		wishFirstText.setTextColor(0xFF000000);
		 
		wishSecondText = new TextView(context);
		wishSecondText.setText("希望:" + wishSecond);
		wishSecondText.setTextSize(20);
		wishSecondText.setId(16);
		wishSecondText.setTextColor(0xFF000000);
		   
		quitButton.setOnClickListener(new QuitClickListener(this));

		cardButtons[0].setOnClickListener(new OptionClickListener0(this));
		cardButtons[1].setOnClickListener(new OptionClickListener1(this));
		cardButtons[2].setOnClickListener(new OptionClickListener2(this));
		cardButtons[3].setOnClickListener(new OptionClickListener3(this)); 
		// A daemon timer, so it does not keep the process alive; the task first runs after 50 ms
		// and then every 50 ms.
		timer = new Timer(true);
		timer.schedule(tickTask, 50, 50);  
	}
	/**
	 * Shows msg in a full-screen AlertView popup. The left button goes to
	 * PopupDismissEnterListener and the middle one only closes the popup through DismissListener.
	 * Returns true once the popup is shown.
	 */
	public Boolean showDialog(String msg,String yesStr,String noStr,AlertDialog.Builder builder)
    {                    
            AlertView layout = new AlertView(context);
            layout.setContent(2, msg, yesStr, noStr);
            PopupWindow window =new PopupWindow(layout,GameState.screenWidth,GameState.screenHeight,true);
            window.setAnimationStyle(android.R.anim.fade_in);
            window.showAtLocation(layout, Gravity.CENTER, 0, 0);  
            layout.leftButton.setOnClickListener(new PopupDismissEnterListener(this,window));
            layout.middleButton.setOnClickListener(new DismissListener(this,window));
            return true; 
    }

	void swapCards() {

		// A swap needs strictly more stamina than its cost, so it never leaves the player at zero:
		// with a cost of 50, stamina 50 is refused and 51 leaves 1.
		if (stamina < GameState.swapCost + 1) {
			GameState.showAlert("你的体力要超过" + GameState.swapCost + "，换牌需要"+ GameState.swapCost + "体力。", "确定",new AlertDialog.Builder(context),context );
		} else {
			stamina -= GameState.swapCost;
			// Lowered in step with stamina so the consistency check on a win still matches.
			expectedStamina -=GameState.swapCost;
			// Each slot is redrawn from the class level, a value from 1 to 13 and a value from 0
			// to 99; the returned code indexes cardBitmaps.
			cardIndices[0] = GameState.drawCard(classLevel,
					random.nextInt(13) + 1, random.nextInt(100));
			cardIndices[1] = GameState.drawCard(classLevel,
					random.nextInt(13) + 1, random.nextInt(100));
			cardIndices[2] = GameState.drawCard(classLevel,
					random.nextInt(13) + 1, random.nextInt(100));
			cardIndices[3] = GameState.drawCard(classLevel,
					random.nextInt(13) + 1, random.nextInt(100));
			cardButtons[0].setImageBitmap(GameState.cardBitmaps[cardIndices[0]]);
			cardButtons[1].setImageBitmap(GameState.cardBitmaps[cardIndices[1]]);
			cardButtons[2].setImageBitmap(GameState.cardBitmaps[cardIndices[2]]);
			cardButtons[3].setImageBitmap(GameState.cardBitmaps[cardIndices[3]]);
			  // onLayout replaces this text on its next pass.
			  staminaText.setText("体力: " + stamina + " / "
					+ maxStamina);
		}
	}


	/**
	 * Starts a drop onto slot. It disables all four cards so no second launch can begin until
	 * refillCard enables them again, records the card, lifts its button and re-adds the heart.
	 */
	void launchHeart(int slot) {
		  
		cardButtons[0].setClickable(false);
		cardButtons[1].setClickable(false);
		cardButtons[2].setClickable(false);
		cardButtons[3].setClickable(false);  
		
		// Reset before moving is set, so the first tick starts the heart at the card top.
		this.heartOffset = 0;
		this.moving = true;
		selectedCard = cardIndices[slot];

		// Lift of the chosen card in pixels: 50, or 100 once strength exceeds 700. With slot 2 and
		// strength 0 the offsets become 0, 0, 50, 0.
		int amount = 50;
		if (this.strength > 700) {
			amount = 100;
		}
		if (slot == 0) {
			cardOffsets[0] = amount;
			cardOffsets[1] = 0;
			cardOffsets[2] = 0;
			cardOffsets[3] = 0; 
		} else if (slot == 1) {

			cardOffsets[0] = 0;
			cardOffsets[1] = amount;
			cardOffsets[2] = 0;
			cardOffsets[3] = 0; 
		} else if (slot == 2) {
			cardOffsets[0] = 0;
			cardOffsets[1] = 0;
			cardOffsets[2] = amount;
			cardOffsets[3] = 0; 
		}else if (slot == 3) {
			cardOffsets[0] = 0;
			cardOffsets[1] = 0;
			cardOffsets[2] = 0;
			cardOffsets[3] = amount; 
		}

		this.selectedSlot = slot;
		// Removing and then adding the heart moves it to the end of the child list, so it draws
		// over the cards, and the add requests the layout that places it.
		this.removeView(heartView);
		this.addView(heartView);
	}  

	/**
	 * Runs through the handler when the heart reaches the card. It drops the lift, scores
	 * selectedCard, clamps the values and redraws both postures. It then ends the round on a loss
	 * or a win, or shows the hit texts and queues refillCard one second later.
	 */
	void resolveHit() {
 
		cardOffsets[0] = 0;
		cardOffsets[1] = 0;
		cardOffsets[2] = 0;
		cardOffsets[3] = 0;  

		// Codes above 13 add fixed excitement with no posture check: 14 adds 100, 15 to 17 add
		// 150, and any higher code adds nothing.
		if (selectedCard > 13) {
			if (selectedCard == 14) {
				excitement += 100;

				postureMessage = "";
				message = "必杀技能，兴奋加100";
			} else if (selectedCard == 15) {
				excitement += 150;
				postureMessage = "";
				message = "必杀技能，兴奋加150";
			} else if (selectedCard == 17) {
				excitement += 150;
				postureMessage = "";
				message = "必杀技能，兴奋加150";
			} else if (selectedCard == 16) {
				excitement += 150;
				postureMessage = "";
				message = "必杀技能，兴奋加150";
			}
		} else { 
			// A hit type of 0 counts as a miss and 1 as a match; any other value changes nothing
			// below.
			int leftHitType = JNILib.sexkou(selectedCard, postures[0]);
			int rightHitType = JNILib.sexkou(selectedCard,  postures[1]);
			
			Log.v("huangdi_log", selectedCard + "," + postures[0] + "," + postures[1]);
			
			postureMessage = "";
			message = "";
			
			// A left miss costs stamina and lowers staminaLost and expectedStamina too, which
			// keeps the win check consistent.
			if (leftHitType == 0) {  
				stamina -= GameState.staminaPenalty;
				staminaLost += GameState.staminaPenalty;
				expectedStamina -= GameState.staminaPenalty;
				postureMessage = "姿势错误，体力减" + GameState.staminaPenalty;
			}
			if (rightHitType == 0) {
				excitement -= GameState.excitementPenalty;

				message = "姿势错误，兴奋减" +GameState.excitementPenalty;
			}

			// Two matches earn bothBonus and effect 3, a right match alone earns oneBonus, and a
			// left match alone earns nothing. For example, hit types 1 and 0 apply only the
			// excitement penalty.
			if (leftHitType == 1 && rightHitType == 1) {
				excitement += GameState.bothBonus; 
				message = "姿势正确，兴奋加" +GameState.bothBonus;
				
				GameState.playEffect(3,context);
				
			} else if (rightHitType == 1) {
				excitement += GameState.oneBonus;
				 
				message = "姿势正确，兴奋加" + GameState.oneBonus;
			}
		}

		// Excitement is floored at 0 and stamina is capped at maxStamina; stamina has no floor, so
		// the loss test below sees negative values.
		if (excitement < 0) {
			excitement = 0;
		}
		if (stamina > maxStamina) {
			stamina = maxStamina;
		}

		// New wishes for the next card, shown by onLayout through JNILib.xw.
		postures[0] = random.nextInt(4);
		postures[1] = random.nextInt(4);

		GameState.playEffect(1,context);

		// On a loss, excitement is zeroed and maxStamina drops by 10 before endGame; startGame
		// later sets maxStamina back to 3000.
		if (stamina <= 0) {
			Toast.makeText(context, "体力耗尽，失败了。", Toast.LENGTH_LONG).show();

			this.excitement = 0;
			maxStamina -= 10;
			this.endGame(); 
		} else if (excitement >= maxExcitement) {
			// 体力与校验值同步扣减，不一致即视为数据被篡改
			if (this.stamina != this.expectedStamina) {
				GameState.showAlert("数据异常！请放弃作弊！", "确定", new AlertDialog.Builder(
						context),context);
			} else { 
				String temp = "";
				
				temp = "获得人鱼尾2个";

				GameState.showAlert("挑战成功！" + temp, "确定",new AlertDialog.Builder(context), context); 
				// Writes the rewards and experience. The SQL prefixes come from lookup tables in
				// GameState.
				database = dbHelper.openDatabase();
				database.execSQL(GameState.lookupString(22)+" num=num+2 where id=24");
				 database.execSQL(GameState.lookupText(13)+GameState.lookupSuffix());
				 
				 // Each win grants a fixed 2520000 experience.
				 Toast.makeText(context, "爱情经验增加"+2520000, Toast.LENGTH_LONG).show();

				// Levels up when the new total reaches classLevel squared times 2000 and the class
				// is below 60. At class 40 the bar is 3,200,000, so 700,000 experience plus
				// 2,520,000 qualifies, and the level-up sets experience to 0 instead of carrying
				// the excess.
				if ((experience + 2520000) >= (classLevel * classLevel * 2000)
						&& (classLevel < 60)) {
					GameState.showAlert("你的爱情升级了,\n最大体力也增加了100点。", "确定", new AlertDialog.Builder(
							context),context);
					database
							.execSQL(GameState.lookupString(25)
									+ " sex_jingyan=0,sex_class=sex_class+1,base_tili=base_tili+100");

				} else {

					database.execSQL(GameState.lookupString(25)
							+ " sex_jingyan=sex_jingyan+" + 2520000);
				}

				 database.execSQL(GameState.lookupText(16)+GameState.lookupSuffix());
				 // The database is opened only for this block and closed before the round ends.
				 database.close();

				this.endGame(); 
			}

		} else {
			// refillCard removes these texts again; the delayed message 3 is also what makes the
			// cards clickable again.
			this.addView(hitTextLeft); 
			this.addView(hitTextRight);  
			pendingMessage = new Message();
			pendingMessage.what = 3;
			handler.sendMessageDelayed(pendingMessage, 1000);
		}
	}

	/**
	 * Resets the view for a round at the given level. It reads name, class and experience from the
	 * database, sets stamina to 3000 and the excitement goal to 6000, or 4800 when xingge is 2
	 * (6000 * 4 / 5), deals four cards and adds the round's views. The heart is added only by
	 * launchHeart.
	 */
	public void startGame(int level) {
		GameState.backgroundDrawable = GameState.loadBackground(context,R.drawable.bg_renyu);
		this.setBackgroundDrawable(GameState.backgroundDrawable);
		// The view keeps the drawable through setBackgroundDrawable, so the shared GameState field
		// can be cleared.
		GameState.backgroundDrawable = null;
		
		// Clears children left from a previous round, including the heart and any hit texts.
		this.removeAllViews();
		playerName = dbHelper.queryText("select name from mains");
		partnerName = "人鱼";
		this.level = level;

		maxExcitement = 6000;
		int playerXingGe = dbHelper.queryInt("select xingge from games");
		if (playerXingGe == 2) {
			maxExcitement = maxExcitement * 4 / 5;
		}
		this.maxStamina =3000;
		this.stamina =3000;
		// Starts equal to stamina, so the win check fails only if stamina changed without it.
		this.expectedStamina = this.stamina;
 
		classLevel = dbHelper.queryInt("select sex_class from mains");
		experience = dbHelper.queryInt("select sex_jingyan from mains");
 
		this.level = level; 
		excitement = 0; 

		this.cardButtons[0].setClickable(true);
		this.cardButtons[1].setClickable(true);
		this.cardButtons[2].setClickable(true);
		this.cardButtons[3].setClickable(true);

		cardIndices[0] = GameState.drawCard(classLevel,
				random.nextInt(13) + 1, random.nextInt(100));
		cardIndices[1] = GameState.drawCard(classLevel,
				random.nextInt(13) + 1, random.nextInt(100));
		cardIndices[2] = GameState.drawCard(classLevel,
				random.nextInt(13) + 1, random.nextInt(100));
		cardIndices[3] = GameState.drawCard(classLevel,
				random.nextInt(13) + 1, random.nextInt(100));
		cardButtons[0].setImageBitmap(GameState.cardBitmaps[cardIndices[0]]);
		cardButtons[1].setImageBitmap(GameState.cardBitmaps[cardIndices[1]]);
		cardButtons[2].setImageBitmap(GameState.cardBitmaps[cardIndices[2]]);
		cardButtons[3].setImageBitmap(GameState.cardBitmaps[cardIndices[3]]);

		// onLayout depends on this add order: each card is placed right of the one before it, and
		// the quit and swap buttons and the excitement text read bounds set earlier in the same
		// pass.
		this.addView(cardButtons[0]);
		this.addView(cardButtons[1]);
		this.addView(cardButtons[2]);
		this.addView(cardButtons[3]);

		this.addView(staminaText);
		this.addView(staminaBar);
 
		this.addView(excitementText);
		this.addView(excitementBar); 

		postures[0] = random.nextInt(4);
		postures[1] = random.nextInt(4);

		this.addView(quitButton);
		this.addView(swapButton);
 
		staminaLost = 0;

		roundScore = 0; 
	}

	/**
	 * Called on each falling tick; re-adding the heart requests the layout pass in which onLayout
	 * applies the new heartOffset.
	 */
	void bringHeartToFront() { 
		this.removeView(heartView);
		this.addView(heartView);
	}

	/**
	 * Deals a new card into selectedSlot only, clears the heart and hit texts, and makes all four
	 * cards clickable again. It must run after resolveHit, which has already zeroed the lift.
	 */
	void refillCard() {

		cardIndices[selectedSlot] = GameState.drawCard(classLevel, random.nextInt(13) + 1, random.nextInt(100));
		this.cardButtons[selectedSlot].setImageBitmap(GameState.cardBitmaps[cardIndices[selectedSlot]]);

		this.removeView(heartView);
		this.removeView(hitTextLeft);
		this.removeView(hitTextRight);

		this.cardButtons[0].setClickable(true);
		this.cardButtons[1].setClickable(true);
		this.cardButtons[2].setClickable(true);
		this.cardButtons[3].setClickable(true);
	}

	/**
	 * Sets the shared GameState.gameOver flag and removes every child; the timer keeps ticking but
	 * posts nothing while moving is false.
	 */
	public void endGame() {
		GameState.gameOver = true;
		this.removeAllViews();
	}

	/**
	 * Refreshes both readouts and bars, then places each child by view id from the r and b bounds;
	 * children whose id has no case are skipped. Progress uses integer division, so 1500 of 3000
	 * gives 50, and maxStamina and maxExcitement must be non-zero.
	 */
	@Override
	protected void onLayout(boolean hasChanged, int l, int t, int r, int b) {


		staminaText.setText(playerName + " 想要：" + JNILib.xw(postures[0],0)
				+ "\n体力： " + stamina + " / " + maxStamina);
		excitementText.setText(partnerName + " 想要：" + JNILib.xw(postures[1],1) + "\n兴奋："
				+ excitement + " / " + maxExcitement);
		 
		staminaBar.setProgress((stamina) * 100 / maxStamina);
		excitementBar.setProgress(excitement * 100 / maxExcitement);

		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = this.getChildAt(i);
			switch (view.getId()) {
			case -3:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				// Quit sits at the left just above the card row, using the height card 0 had in
				// the previous layout.
				view.layout(5,
						b - 5 - cardButtons[0].getHeight()
								- view.getMeasuredHeight(), 5 + view
								.getMeasuredWidth(), b - 5
								- cardButtons[0].getHeight());

				break;
			case -4:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(quitButton.getRight(),
						cardButtons[0].getTop() - view.getMeasuredHeight(),
						quitButton.getRight() + view.getMeasuredWidth(),
						cardButtons[0].getTop());
				break; 
			case -1:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(0, 0, r, b);
				break;
			case -2:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r / 2 , b - 50
						- view.getMeasuredHeight(), r / 2 + view
						.getMeasuredWidth(), b - 50);

				break; 
			case 4:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				// Card 0 sits 20 px from the left and 5 px above the bottom, raised by its lift:
				// with bottom 800, height 100 and lift 50 it spans 645 to 745.
				view.layout(20, b - 5 - view.getMeasuredHeight()
						- cardOffsets[0], 20 + view.getMeasuredWidth(), b - 5
						- cardOffsets[0]);
				break;
			case 5:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				// Cards 1 to 3 are each placed 10 px right of the card before them, so that card
				// must already be laid out in this pass.
				view.layout(cardButtons[0].getRight() + 10,
						b - 5 - view.getMeasuredHeight() - cardOffsets[1],
						cardButtons[0].getRight() + 10 + view.getMeasuredWidth(),
						b - 5 - cardOffsets[1]);

				break;

			case 6:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(cardButtons[1].getRight() + 10,
						b - 5 - view.getMeasuredHeight() - cardOffsets[2],
						cardButtons[1].getRight() + 10 + view.getMeasuredWidth(),
						b - 5 - cardOffsets[2]);

				break;
				case 61:
					view.setVisibility(VISIBLE);
					view.measure(r - l, b - t);
					view.layout(cardButtons[2].getRight() + 10,
							b - 5 - view.getMeasuredHeight() - cardOffsets[3],
							cardButtons[2].getRight() + 10 + view.getMeasuredWidth(),
							b - 5 - cardOffsets[3]);

					break;

			case 7:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(5, 5, 5 + view.getMeasuredWidth(), 5
						+ view.getMeasuredHeight());

				break;
			case 8:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(5, staminaBar.getBottom() + 5, 5
						+ view.getMeasuredWidth(), staminaBar.getBottom() + 5
						+ view.getMeasuredHeight());

				break;
			case 9:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(100, b / 3, 100 + view.getMeasuredWidth(), b / 3
						+ view.getMeasuredHeight());

				break; 
			case 10:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				// The heart lines up with the launched card's left edge, and its bottom sits 20 +
				// 9 * heartOffset px below the card's top.
				view.layout(cardButtons[selectedSlot].getLeft(),  
						cardButtons[selectedSlot].getTop() + 20 + heartOffset * 9 - view.getMeasuredHeight(),
						cardButtons[selectedSlot].getLeft()
								+ view.getMeasuredWidth(), cardButtons[selectedSlot].getTop() + 20 + heartOffset * 9);

				break;

			case 12:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r - view.getMeasuredWidth(), 0, r, view
						.getMeasuredHeight());

				break; 
			case 13:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(staminaText.getLeft(), staminaText.getBottom(),
						staminaText.getRight(), staminaText.getBottom()
								+ view.getMeasuredHeight());

				break;
			case 14:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(excitementText.getLeft(), excitementText
						.getBottom(), excitementText.getRight(), excitementText
						.getBottom()
						+ view.getMeasuredHeight());

				break;
			case 15:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(leftAvatar.getRight(), staminaBar.getBottom(),
						leftAvatar.getRight() + view.getMeasuredWidth(),
						staminaBar.getBottom() + view.getMeasuredHeight());

				break;
			case 16:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(rightAvatar.getLeft() - view.getMeasuredWidth(),
						excitementBar.getBottom(), rightAvatar.getLeft(),
						excitementBar.getBottom() + view.getMeasuredHeight());

				break;
			case 17:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(leftAvatar.getLeft(), leftAvatar.getBottom(),
						leftAvatar.getLeft() + view.getMeasuredWidth(),
						leftAvatar.getBottom() + view.getMeasuredHeight());

				break;
			case 18:
				view.setVisibility(VISIBLE);
				view.measure(r - l, b - t);
				view.layout(r - view.getMeasuredWidth(),
						rightAvatar.getBottom(), r, rightAvatar.getBottom()
								+ view.getMeasuredHeight());

				break; 
			}

		}

	}

	/**
	 * Restarts ticking after a detach cancelled the timer, with a new task because the old one
	 * cannot be scheduled again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer(true);
			tickTask = new PointerTask(this);
			timer.schedule(tickTask, 50, 50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer thread so no tick posts to a view that has left the window.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
