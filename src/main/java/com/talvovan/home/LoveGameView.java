/*
 * Runs one round of a four-card game on a custom ViewGroup and positions every child by hand.
 * startGame loads stats from the database, deals four cards and adds the children in a fixed
 * order. A card click lifts that card, and resolveTurn scores it against two randomly chosen
 * wanted values, adjusting physical and excitement. The round ends in endGame, and a win writes
 * experience back through execSQL. A 50 ms daemon Timer and a Handler share the view's fields with
 * the click handlers, and onLayout redraws the status text and bars on each pass.
 */
package com.talvovan.home;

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

import com.talvovan.common.AlertView;
import com.talvovan.common.JNILib;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LoveGameView extends ViewGroup {
Button quitButton, swapButton, musicButton;
ProgressBar physicalBar, excitementBar;
TextView physicalText, excitementText,hopeText1,hopeText2;
ImageView backgroundView, selectedCardView, portraitView;
	/**
	 * Locks all four cards so a second pick can't start while one is animating. It resets
	 * cardOffset, which onLayout uses to place the floating selectedCardView, and records which
	 * card and slot were chosen.
	 */
	void selectCard(int i) {
		cardButtons[0].setClickable(false);
		cardButtons[1].setClickable(false);
		cardButtons[2].setClickable(false);
		cardButtons[3].setClickable(false);
		cardOffset = 0;
		animating = true;
		selectedCard = cardIds[i];
		// Lift height in pixels: 50, or 100 once screenSize passes 700. For example, i = 2 with
		// screenSize 800 gives cardLifts {0, 0, 100, 0}, so onLayout draws the third card 100 px
		// above the row.
		int j = 50;
		if (screenSize > 700) {
			j = 100;
        }
		if (i == 0) {
			cardLifts[0] = j;
			cardLifts[1] = 0;
			cardLifts[2] = 0;
			cardLifts[3] = 0;
		}
		else if (i == 1) {
			cardLifts[0] = 0;
			cardLifts[1] = j;
			cardLifts[2] = 0;
			cardLifts[3] = 0;
		}
		else if (i==2){
			cardLifts[0] = 0;
			cardLifts[1] = 0;
			cardLifts[2] = j;
			cardLifts[3] = 0;
		}
		else if (i == 3) {
			cardLifts[0] = 0;
			cardLifts[1] = 0;
			cardLifts[2] = 0;
			cardLifts[3] = j;
		}
		// selectedIndex tells onLayout which button the selectedCardView follows, and tells
		// replaceCard which slot to redeal.
		selectedIndex = i;
		// Removing and re-adding makes selectedCardView the last child, so it draws over the cards
		// and onLayout places it after the card it reads positions from.
		removeView(selectedCardView);				
		addView(selectedCardView);
	}
	/**
	 * Shows a modal popup the size of the screen. The left button only dismisses it,
	 * the middle one (btnLabel) ends the game; the builder argument is not used. Always returns true.
	 */
	public Boolean showDialog(String title, String msgContent, String btnLabel, AlertDialog.Builder Dialog) {
		AlertView popView = new AlertView(context);
		popView.setContent(2, title, msgContent, btnLabel);
		// The popup is as large as the screen size held in GameState. Passing true makes it
		// focusable, so it takes input until one of its buttons is pressed.
		final PopupWindow popWin = new PopupWindow(popView, com.talvovan.common.GameState.screenWidth,
				com.talvovan.common.GameState.screenHeight, true);		
	//设置窗口渐入效果
		popWin.setAnimationStyle(android.R.anim.fade_in);
	//将窗口set到指定位置，在中央
		popWin.showAtLocation(popView, Gravity.CENTER, 0, 0);
		popView.leftButton.setOnClickListener(new OnClickListener() {//关闭消息框
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
		popView.middleButton.setOnClickListener(new PopupConfirmListener(this, popWin));
		return true;
	}
	/**
	 * Quit only opens the confirmation popup; ending the game is left to that popup's middle
	 * button.
	 */
	class QuitClick implements OnClickListener {
		public void onClick(View view) {
			showDialog("温馨提示", "退出后, 您的战斗经验、体力、兴奋值将清零", "确定退出", null);	
		}
	}
	class SwapClick implements OnClickListener {
		public void onClick(View view) {
			swapCards();
		}
	}
	class RunClick implements OnClickListener {
		public void onClick(View view) {
			toggleMusic();
		}
	}
	
	/**
	 * Play state is read from the button's own label rather than from the player. The label is
	 * switched only after the player call returns without throwing.
	 */
	void toggleMusic() {		
		try {
		if(musicButton.getText().toString().equals("播放音乐"))		
		{	
			// A player created earlier and only paused is resumed in place. With no player yet,
			// startMusic builds and prepares one.
			if(musicPlayer==null)
			{
		//如果musicPlayer对象还没有实例化,那么就只调用startMusic()函数
				startMusic();
			}	
			else
			{
		//如果musicPlayer对象已经实例化，那么就只执行musicPlayer重新开始播放歌曲的功能
				musicPlayer.start();
			}
			musicButton.setText("停止音乐");//当用户点了“播放音乐”之后，那么按钮上显示的文字改成"停止音乐"。
		}
		else if(musicButton.getText().toString().equals("停止音乐"))
		{
		//当用户点了“停止音乐”,那么会暂停音乐的播放，并且重新把按钮上显示的文字设置成"播放音乐"
			musicPlayer.pause();
			musicButton.setText("播放音乐");
		}
		} catch(Exception e){
			Toast.makeText(context, "音乐播放失败！", Toast.LENGTH_LONG).show();
		}
	}
	
	class CardClick0 implements OnClickListener {
		public void onClick(View view) {
			selectCard(0);
		}
	}
	class CardClick1 implements OnClickListener {
		public void onClick(View view) {
		selectCard(1);
		}
	}
	class CardClick2 implements OnClickListener {
		public void onClick(View view) {
			selectCard(2);
		}
	}
	class CardClick3 implements OnClickListener {
		public void onClick(View view) {
		selectCard(3);
		}
	}
	/**
	 * The fields below hold the round's state. The click handlers, the timer task, the message
	 * handler and onLayout all read and write them.
	 */
	Context context;
	ImageButton centerButton;
	/**
	 * Slots 0 to 3 use view ids 4, 5, 6 and 61, and onLayout's switch matches on those ids.
	 */
	ImageButton[] cardButtons = new ImageButton[4];
	int[] cardValues = new int[80];
	int maxPhysical = 100;
	/**
	 * physical and physicalBackup should move together. resolveTurn refuses to save a win when
	 * they differ.
	 */
	int physical = 100;
	int excitement = 0;
	/**
	 * Read by onLayout as a vertical shift of 9 px per step for selectedCardView; selectCard sets
	 * it back to 0.
	 */
	int cardOffset = 0;
	String mainName, partnerName;
	String hintMessage, statusMessage;
	com.talvovan.common.GameDatabase dbHelper = new com.talvovan.common.GameDatabase();
	SQLiteDatabase database;
	Point screenPoint = new Point();
	Timer gameTimer = null;
	Boolean animating = false;
	Message tickMessage;
	Random random = new Random();
	int selectedCard;
	/**
	 * Card ids index GameState.cardBitmaps. Ids from 14 to 17 are the fixed-bonus cards handled in
	 * resolveTurn.
	 */
	int[] cardIds = new int[4];
	/**
	 * Per-slot pixel lift, subtracted from each card's bottom edge in onLayout.
	 */
	int[] cardLifts = new int[4];
	/**
	 * Index 0 is what the main character wants and index 1 what the partner wants, each drawn from
	 * 0 to 3.
	 */
	int[] desiredPoses = new int[2];
	int[] posePictures = new int[2];
	int sexClass;
	int sexExperience;
	int stage;
	int physicalBackup;
	int maxExcitement = 100;
	int comboCount = 0;
	/**
	 * Wrong-pose physical losses are added up here for the round and cleared again by startGame.
	 */
	int penalty = 0;
	int selectedIndex;
	Bitmap heartBitmap;
	int buttonWidth = 120, buttonHeight = 160;
	MediaPlayer musicPlayer = null;
	TimerTask gameTask = new ScrollCheckTask(this);
	final Handler messageHandler = new MessageDispatchHandler(this);
	TextView hopeMainView, hopeGirlView;
	String hopeMain, hopeGirl;
	int screenSize;
	//给TextView和Button控件设置一些属性
	public LoveGameView(Context gameContext) {
		// Builds every child once and gives each an id that onLayout's switch keys on. It also
		// starts the 50 ms timer at once, so the task runs even before startGame has dealt any
		// cards.
		super(gameContext);
		context=gameContext;
		com.talvovan.common.GameState.init(context);
		quitButton = new Button(context);
		quitButton.setBackgroundColor(Color.TRANSPARENT);
		quitButton.setBackgroundResource(com.talvovan.R.drawable.button_background);//设置按钮图样
		quitButton.setText("退出战斗");//设置按钮上面显示的文字
		quitButton.setTextSize(17f);//设置按钮上面字体的大小
		quitButton.setTextColor(Color.WHITE);//设置按钮上面字体的颜色	
		// Negative ids mark the three text buttons; onLayout places them just above the card row.
		quitButton.setId(-3);
		
		swapButton = new Button(context);
		swapButton.setBackgroundResource(com.talvovan.R.drawable.button_background);//设置按钮图样
		swapButton.setText("换牌");//设置按钮上面显示的文字
		swapButton.setTextSize(17f);//设置按钮上面字体的大小
		swapButton.setTextColor(Color.WHITE);//设置按钮上面字体的颜色
		swapButton.setId(-4);
		swapButton.setOnClickListener(new SwapClick());
		
		musicButton = new Button(context);
		musicButton.setBackgroundResource(com.talvovan.R.drawable.button_background);//设置按钮图样
		musicButton.setText("播放音乐");//设置按钮上面显示的文字
		musicButton.setTextSize(17f);//设置按钮上面字体的大小
		musicButton.setTextColor(Color.WHITE);//设置按钮上面字体的颜色
		musicButton.setId(-5);
		musicButton.setOnClickListener(new RunClick());
		
		// Both bars have a maximum of 100, because onLayout feeds them a percentage rather than
		// raw points.
		physicalBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		physicalBar.setId(13);
		physicalBar.setMax(100);
		physicalBar.setClickable(false);
		
		excitementBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		excitementBar.setId(14);
		excitementBar.setMax(100);
		excitementBar.setClickable(false);
		
		posePictures[0] = com.talvovan.R.drawable.xingxiang;
		heartBitmap = BitmapFactory.decodeResource(getResources(), com.talvovan.R.drawable.heart);

		centerButton = new ImageButton(context);
		centerButton.setBackgroundColor(Color.TRANSPARENT);
		centerButton.setId(-2);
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
		backgroundView = new ImageView(context);
		backgroundView.setId(12);
		selectedCardView = new ImageView(context);
		selectedCardView.setId(10);
		// selectedCardView shows the heart bitmap and is only added to the layout while a card is
		// being played.
		selectedCardView.setImageBitmap(heartBitmap);
		physicalText = new TextView(context);
		physicalText.setTextSize(20f);
		physicalText.setId(7);
		physicalText.setTextColor(Color.BLACK);
		physicalText.setGravity(Gravity.CENTER);
		physicalText.setBackgroundResource(com.talvovan.R.drawable.chat);
		excitementText = new TextView(context);
		excitementText.setTextSize(20f);
		excitementText.setId(8);
		excitementText.setTextColor(Color.BLACK);
		excitementText.setGravity(Gravity.CENTER);
		excitementText.setBackgroundResource(com.talvovan.R.drawable.chat);
		hopeText1 = new TextView(context);
		hopeText1.setTextSize(25f);
		hopeText1.setId(17);
		hopeText1.setTextColor(Color.BLUE);
		hopeText2 = new TextView(context);
		hopeText2.setTextSize(25f);
		hopeText2.setId(18);
		hopeText2.setTextColor(Color.BLUE);
		hopeMainView = new TextView(context);
		hopeMainView.setText("希望:" + hopeMain);
		hopeMainView.setTextSize(20f);
		hopeMainView.setId(15);
		hopeMainView.setTextColor(Color.BLACK);
		hopeGirlView = new TextView(context);
		hopeGirlView.setText("希望:" + hopeGirl);
		hopeGirlView.setTextSize(20f);
		hopeGirlView.setId(16);
		hopeGirlView.setTextColor(Color.BLACK);
		quitButton.setOnClickListener(new QuitClick());
		cardButtons[0].setOnClickListener(new CardClick0());
		cardButtons[1].setOnClickListener(new CardClick1());			
		cardButtons[2].setOnClickListener(new CardClick2());	
		cardButtons[3].setOnClickListener(new CardClick3());
		// Timer(true) runs on a daemon thread; the schedule is a first run after 50 ms, then one
		// every 50 ms. onDetachedFromWindow cancels it and onAttachedToWindow rebuilds it.
		gameTimer = new Timer(true);		
		gameTimer.schedule(gameTask, 50l, 50l);
}
	/**
	 * Costs swapCost physical and redeals all four slots. Each draw takes sexClass, a random 1 to
	 * 13 and a random 0 to 99.
	 */
	void swapCards() {		
		// Needs strictly more than the cost. With a swapCost of 10, for example, physical 10 is
		// refused and physical 11 leaves 1.
		if (physical < com.talvovan.common.GameState.swapCost + 1) {
            com.talvovan.common.GameState.showMessage("你的体力要超过" + com.talvovan.common.GameState.swapCost + "，换牌需要" + com.talvovan.common.GameState.swapCost + "体力。", "确定", 
                    new AlertDialog.Builder(context),context);
		} else {
            // Deducting from the backup by the same amount keeps the pair equal for the check at
            // the end of the round.
            physical -= com.talvovan.common.GameState.swapCost;
            physicalBackup -= com.talvovan.common.GameState.swapCost;
            cardIds[0] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
            cardIds[1] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
            cardIds[2] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
            cardIds[3] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
            cardButtons[0].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[0]]);
            cardButtons[1].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[1]]);
            cardButtons[2].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[2]]);
            cardButtons[3].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[3]]);
            physicalText.setText("体力: " + physical + " / " + maxPhysical);
		}
	}
	/**
	 * Scores the played card, then clamps excitement at 0 and physical at maxPhysical, draws new
	 * wanted values and picks one of three outcomes. At physical 0 or below the round is lost. At
	 * the excitement limit it is won. Otherwise it queues message 3 to continue.
	 */
	void resolveTurn() {
		cardLifts[0] = 0;
		cardLifts[1] = 0;	
		cardLifts[2] = 0;
		cardLifts[3] = 0;
		// Cards above 13 skip the pose check: 14 adds 100 excitement and 15, 16 and 17 each add
		// 150. Any other id above 13 changes no stat.
		if (selectedCard > 13) {
			if (selectedCard == 14) {				
				excitement += 100;
				hintMessage = "";				
				statusMessage = "必杀技能，兴奋加100";

			} else if (selectedCard == 15) {				
				excitement += 150;
				hintMessage = "";			
				statusMessage = "必杀技能，兴奋加150";

			} else if (selectedCard == 17) {				
				excitement += 150;
				hintMessage = "";			
				statusMessage = "必杀技能，兴奋加150";

			}else if (selectedCard == 16) {				
				excitement += 150;
				hintMessage = "";			
				statusMessage = "必杀技能，兴奋加150";

			}
		} else {
			// i checks the card against the main character's wanted value and j against the
			// partner's. The code reads 0 as wrong and 1 as right.
			int i = JNILib.sexkou(selectedCard, desiredPoses[0]);		
			int j = JNILib.sexkou(selectedCard, desiredPoses[1]);
			Log.v("huangdi_log",selectedCard + "," + desiredPoses[0] + "," + desiredPoses[1]);
			hintMessage = "";
			statusMessage = "";
			// A wrong i costs physical and is added to both penalty and physicalBackup, so the
			// backup stays in step.
			if (i == 0) {
                physical -= com.talvovan.common.GameState.wrongPosePhysicalCost;
                penalty += com.talvovan.common.GameState.wrongPosePhysicalCost;
                physicalBackup -= com.talvovan.common.GameState.wrongPosePhysicalCost;
                hintMessage = "姿势错误，体力减" + com.talvovan.common.GameState.wrongPosePhysicalCost;
			}
			
			if (j == 0) {
                excitement -= com.talvovan.common.GameState.wrongPoseExcitementCost;
                statusMessage = "姿势错误，兴奋减" + com.talvovan.common.GameState.wrongPoseExcitementCost;
			}					
			// Both right gives perfectPoseBonus and plays effect 3, and only j right gives
			// correctPoseBonus. If i is right but j is wrong, excitement only drops.
			if (i == 1 && j == 1) {
                excitement += com.talvovan.common.GameState.perfectPoseBonus;
				statusMessage = "姿势正确，兴奋加" + com.talvovan.common.GameState.perfectPoseBonus;
                com.talvovan.common.GameState.playEffect(3,context);
			}else if (j == 1) {
                excitement += com.talvovan.common.GameState.correctPoseBonus;
				statusMessage = "姿势正确，兴奋加" + com.talvovan.common.GameState.correctPoseBonus;
			}	
		}
		// Only a floor is applied here, so excitement can go past maxExcitement, for example 250 +
		// 150 = 400 against 300.
		if (excitement < 0) {
			excitement = 0;
		}
		if (physical > maxPhysical) {
			physical = maxPhysical;
        }
		desiredPoses[0] = random.nextInt(4);
		desiredPoses[1] = random.nextInt(4);
        com.talvovan.common.GameState.playEffect(1,context);
		// Base experience for a win; the branch further down raises it to 9000.
		int i = 3000;
		// Loss: excitement is cleared and maxPhysical is cut by 10 before endGame. startGame later
		// sets maxPhysical back to 300.
		if (physical <= 0) {
			Toast.makeText(context, "体力耗尽，失败了。", Toast.LENGTH_LONG).show();
			excitement = 0;
			maxPhysical -= 10;
			endGame();
		}
		else if (excitement >= maxExcitement) {		
			//体力与备份值不一致，说明数据被改动过
			if(physical != physicalBackup) {
                com.talvovan.common.GameState.showMessage("数据异常！请放弃作弊！", "确定",
                        new AlertDialog.Builder(context),context);
			}
			else {
				// database is opened here and closed just before endGame. Every write in this
				// branch must run between those two calls.
				database=dbHelper.openDatabase();
				int k = dbHelper.queryInt("select shuoming from danyao where id=10");
				// The larger award happens on a random roll below 20 out of 100, or whenever the
				// stored value k is 1. It also sets the selected partner's status to 2.
				if (random.nextInt(100) < 20 || k == 1) {				
					i = 9000;				
                    com.talvovan.common.GameState.showMessage("恭喜你！"+dbHelper.queryText("select name from gongzhu where id="+com.talvovan.common.GameState.selectedWifeId)+"怀孕了。", "确定", 
                            new AlertDialog.Builder(context),context);
					database.execSQL("update gongzhu set status=2 where id="+com.talvovan.common.GameState.selectedWifeId);	
				}		
	    		Toast.makeText(context, "爱情经验增加" + i, Toast.LENGTH_LONG).show();
	    		// Levels up when the new total reaches sexClass² × 2000, with sexClass capped at
	    		// 60. For example, sexClass 3 gives 18000, so 16000 + 3000 levels up and resets
	    		// experience to 0. Otherwise i is added to the stored experience.
	    		if (sexExperience + i >= sexClass * sexClass * 2000 && sexClass < 60) {
                    com.talvovan.common.GameState.showMessage("你的爱情升级了,\n最大体力也增加了100点。", "确定",
                            new AlertDialog.Builder(context),context);
		    		database.execSQL(com.talvovan.common.GameState.updatePrefix(25)+" sex_jingyan=0,sex_class=sex_class+1,base_tili=base_tili+100");
	    		}
	    		else {
		    		database.execSQL(com.talvovan.common.GameState.updatePrefix(25)+" sex_jingyan=sex_jingyan+"+i);
	    		}
                database.execSQL(com.talvovan.common.GameState.sqlPrefix(16)+com.talvovan.common.GameState.sqlSuffix());
				database.close();
				endGame();
			}
		}
		else {								
			// The two hope labels appear and message 3 is posted one second later. replaceCard
			// later removes these labels and frees the cards again.
			addView(hopeText1);
			addView(hopeText2);
	        tickMessage = new Message();
	        tickMessage.what = 3;
            messageHandler.sendMessageDelayed(tickMessage, 1000l);
		}
	}	
	
	/**
	 * Always starts from an idle player. A player that is playing, or that throws when asked, is
	 * swapped for a new one. Preparation is asynchronous, so nothing plays before the listener set
	 * below is called.
	 */
	void startMusic() {	
		if(musicPlayer==null)//如果musicPlayer对象不存在
		{
			musicPlayer=new MediaPlayer();//首先实例化一个对象
		}
		boolean mark=false;
		try{
			mark=musicPlayer.isPlaying();//判断该musicPlayer对象是否正在播放音乐
		}catch(IllegalStateException e){//如果监测到该musicPlayer对象已经不存在了，那么把musicPlayer对象设置成空
			musicPlayer=null;
			musicPlayer=new MediaPlayer();//重新实例化一个对象
		}
		if(mark)//如果该musicPlayer对象已经实例化了，并且其正在播放音乐,那么该musicPlayer执行以下操作
		{
			musicPlayer.stop();//把正在播放的音乐首先停止下来
			musicPlayer.release();//释放占用的资源
			musicPlayer=null;//把musicPlayer设置成空			
			musicPlayer=new MediaPlayer();//并且实例化一个新的MediaPlayer对象
		}
		try {
			musicPlayer.setDataSource(com.talvovan.common.GameState.musicPath);//把歌曲的名称放在把播放器对象里面
			musicPlayer.setOnPreparedListener(new PlayerPreparedListener(this));	
			musicPlayer.prepareAsync();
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
	
	/**
	 * Resets the view and reloads names and stats from the database. Children are added in a fixed
	 * order that onLayout relies on: cards before the texts and bars, and the buttons after both.
	 */
	public void startGame(int stage) {
		setBackgroundDrawable(com.talvovan.common.GameState.panelBackground);
		removeAllViews();
		addView(backgroundView);
		mainName = dbHelper.queryText("select name from mains");
		partnerName = dbHelper.queryText("select name from gongzhu where id="+ com.talvovan.common.GameState.selectedWifeId);
		this.stage = stage;	
		// The excitement target is 300, cut to 270 (300 × 9 / 10) when the stored value xingge is
		// 2.
		maxExcitement = 300;
		if (dbHelper.queryInt("select xingge from games") == 2) {
			maxExcitement = maxExcitement * 9 / 10;
		}
		// If a stat fails to parse, the exception is swallowed: physical keeps 300 and sexClass
		// keeps its earlier value.
		try {
			maxPhysical = 300;
			physical = 300;
			physicalBackup = maxPhysical;
			sexClass = dbHelper.queryInt("select sex_class from mains");
			sexExperience = dbHelper.queryInt("select sex_jingyan from mains");
		} catch (NumberFormatException e) {}
		
		this.stage = stage;
		excitement = 0;
		// Unlocks the cards in case the last round ended while selectCard had them locked.
		cardButtons[0].setClickable(true);
		cardButtons[1].setClickable(true);	
		cardButtons[2].setClickable(true);
		cardButtons[3].setClickable(true);
		backgroundView.setImageBitmap(BitmapFactory.decodeResource(getResources(), com.talvovan.common.GameState.selectedImageId));
		cardIds[0] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
		cardIds[1] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
		cardIds[2] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
		cardIds[3] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
		cardButtons[0].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[0]]);
		cardButtons[1].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[1]]);
		cardButtons[2].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[2]]);
		cardButtons[3].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[3]]);
		// Cards go in first because the buttons' positions in onLayout depend on cardButtons[0]'s
		// top and height.
		addView(cardButtons[0]);
		addView(cardButtons[1]);
		addView(cardButtons[2]);
		addView(cardButtons[3]);
		addView(physicalText);
		addView(physicalBar);
		addView(excitementText);	
		addView(excitementBar);
		// First wanted values for the round; resolveTurn draws fresh ones after each play.
		desiredPoses[0] = random.nextInt(4);
		desiredPoses[1] = random.nextInt(4);
		addView(quitButton);
		addView(swapButton);
		addView(musicButton);
		penalty = 0;
		comboCount = 0;
	}
	
	/**
	 * Releases the player, sets the shared refreshRequested flag and clears all children. The empty
	 * catch covers the case where no player was ever created.
	 */
	public void endGame() {
		try {
		musicPlayer.stop();
		musicPlayer.release();
		musicPlayer=null;
		musicButton.setText("播放音乐");
		}catch (Exception e) {}
        // HomeView reads this flag and rebuilds the bedroom.
        com.talvovan.common.GameState.refreshRequested = true;
		removeAllViews();		
	}
	
	/**
	 * Re-adding makes the view the last child, so it draws on top and is laid out after the cards.
	 */
	void bringSelectedToFront() {
		removeView(selectedCardView);
		addView(selectedCardView);
	}	
	
	/**
	 * Redeals only the slot just played, removes the floating card and hope labels, and unlocks
	 * all four cards for the next pick.
	 */
	void replaceCard() {
        cardIds[selectedIndex] = com.talvovan.common.GameState.drawCard(sexClass, random.nextInt(13) + 1, random.nextInt(100));
        cardButtons[selectedIndex].setImageBitmap(com.talvovan.common.GameState.cardBitmaps[cardIds[selectedIndex]]);
		removeView(selectedCardView);		
		removeView(hopeText1);
		removeView(hopeText2);
		cardButtons[0].setClickable(true);
		cardButtons[1].setClickable(true);	
		cardButtons[2].setClickable(true);	
		cardButtons[3].setClickable(true);	
	}	
	
	/**
	 * Runs the whole layout by hand. It first refreshes both status texts and turns the stats into
	 * bar percentages. It then places each child by id, one after another in child order. Several
	 * cases read getRight or getBottom from views placed earlier in the same pass, so the order of
	 * addView calls matters.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {	
		physicalText.setText(mainName + " 想要：" + JNILib.xw(desiredPoses[0], 0) + "\n体力： " + physical + " / " + maxPhysical);
		excitementText.setText(partnerName + " 想要：" + JNILib.xw(desiredPoses[1], 1) + "\n兴奋：" + excitement + " / " + maxExcitement);
		// Integer percentage: physical 150 of 300 gives 50, and excitement 400 of 300 gives 133,
		// which the bar's maximum of 100 caps.
		physicalBar.setProgress(physical * 100 / maxPhysical);
		excitementBar.setProgress(excitement * 100 / maxExcitement);
		int childrenCount = getChildCount();		
		for (int i = 0; i < childrenCount; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case 10:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);						
				// Follows the selected card's left edge. Its bottom sits 20 + 9 × cardOffset px
				// below the card's top, so with cardOffset 0 it overlaps the card by 20 px.
				child.layout(cardButtons[selectedIndex].getLeft(), cardButtons[selectedIndex].getTop() + 20 + cardOffset * 9 - child.getMeasuredHeight(), cardButtons[selectedIndex].getLeft() + child.getMeasuredWidth(), cardButtons[selectedIndex].getTop() + 20 + cardOffset * 9);
				break;
			case 4:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// The first card sits 20 px from the left edge and 5 px above the bottom, less its
				// lift. For example, b = 1280 with lift 100 puts its bottom at 1175.
				child.layout(20, b - 5 - child.getMeasuredHeight() - cardLifts[0], child.getMeasuredWidth() + 20, b - 5 - cardLifts[0]);
				break;
			case 5:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// Each later card starts 10 px to the right of the previous card's right edge, as
				// placed earlier in this pass.
				child.layout(cardButtons[0].getRight() + 10, b - 5 - child.getMeasuredHeight() - cardLifts[1], cardButtons[0].getRight() + 10 + child.getMeasuredWidth(), b - 5 - cardLifts[1]);
				break;
			case 6:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(cardButtons[1].getRight() + 10, b - 5 - child.getMeasuredHeight() - cardLifts[2], cardButtons[1].getRight() + 10 + child.getMeasuredWidth(), b - 5 - cardLifts[2]);
				break;
			case 61:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(cardButtons[2].getRight() + 10, b - 5 - child.getMeasuredHeight() - cardLifts[3], cardButtons[2].getRight() + 10 + child.getMeasuredWidth(), b - 5 - cardLifts[3]);
				break;
			case 7:
				child.setVisibility(View.VISIBLE);				
				child.measure(r - l, b - t);
				child.layout(5, 5, 5 + child.getMeasuredWidth(), 5 + child.getMeasuredHeight());
				break;	
			case 13:
				child.setVisibility(View.VISIBLE);				
				child.measure(r - l, b - t);
				// The bar uses the text's width and sits directly under it, and the excitement
				// text and bar stack under it in turn.
				child.layout(physicalText.getLeft(), physicalText.getBottom(), physicalText.getRight(), physicalText.getBottom() + child.getMeasuredHeight());
				break;	
			case 8:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(5, physicalBar.getBottom(), 5 + child.getMeasuredWidth(), physicalBar.getBottom() + child.getMeasuredHeight());
				break;
			case 14:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(excitementText.getLeft(), excitementText.getBottom(), excitementText.getRight(), excitementText.getBottom() + child.getMeasuredHeight());
				break;	
			case -2:				
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(r / 2, b - 50 - child.getMeasuredHeight(), r / 2 + child.getMeasuredWidth(), b - 50);
				break;
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(0, 0, r, b);
				break;	
			case 9:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(100, b / 3, 100 + child.getMeasuredWidth(), b / 3 + child.getMeasuredHeight());
				break;
			case 12:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(r - child.getMeasuredWidth(), 0, r, child.getMeasuredHeight());
				break;
			case -3:									
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// Quit sits at the left, with its bottom one card height above the bottom margin.
				// Swap and music follow it to the right, aligned to cardButtons[0]'s top.
				child.layout(5, b - 5 - cardButtons[0].getHeight() - child.getMeasuredHeight(), 5 + child.getMeasuredWidth(), b - 5 - cardButtons[0].getHeight());
				
				break;
			case -4:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(quitButton.getRight(), cardButtons[0].getTop() - child.getMeasuredHeight(), quitButton.getRight()+child.getMeasuredWidth(), cardButtons[0].getTop());
				break;
			case -5:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(swapButton.getRight(), cardButtons[0].getTop() - child.getMeasuredHeight(), swapButton.getRight() + child.getMeasuredWidth(), cardButtons[0].getTop());
				break;	
			case 15:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(portraitView.getRight(), physicalBar.getBottom(), portraitView.getRight() + child.getMeasuredWidth(), physicalBar.getBottom() + child.getMeasuredHeight());
				break;
			case 16:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(excitementBar.getLeft(), excitementBar.getBottom(), excitementBar.getRight(), excitementBar.getBottom() + child.getMeasuredHeight());
				break;
			case 17:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(portraitView.getLeft(), portraitView.getBottom(), portraitView.getLeft() + child.getMeasuredWidth(), portraitView.getBottom() + child.getMeasuredHeight());
				break;
			case 18:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(r - child.getMeasuredWidth(), backgroundView.getBottom(), r, backgroundView.getBottom() + child.getMeasuredHeight());
				break;
			}
		}
	}

	/**
	 * Recreates the timer only when detaching cancelled it. The constructor's timer is still set
	 * on first attach, so no second schedule starts.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (gameTimer == null) {
			gameTimer = new Timer(true);
			gameTask = new ScrollCheckTask(this);
			gameTimer.schedule(gameTask, 50l, 50l);
		}
	}

	/**
	 * Cancels the timer and sets it to null, so a later attach builds a new Timer and a new task;
	 * a cancelled Timer can't schedule again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (gameTimer != null) {
			gameTimer.cancel();
			gameTimer = null;
		}
		super.onDetachedFromWindow();
	}
}
