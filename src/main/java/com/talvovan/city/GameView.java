/*
 * Runs one card round drawn in a custom ViewGroup, with a strength pool, an excitement target and
 * two random wishes that each chosen card is scored against. startGame reads the player's values
 * from GameDatabase, deals four cards and adds the child views. selectCard locks the hand and
 * lifts one card. resolveRound scores that card and then either ends the round in failure, writes
 * the success rewards to the database, or shows hints and posts a delayed handler message;
 * replaceSelectedCard deals a new card into the chosen slot and unlocks the hand. onLayout places
 * every child by its view id, and a Timer runs a ScrollTask every 50 ms while the view is
 * attached.
 */
package com.talvovan.city;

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

/**
 * Children are told apart only by the ids set in the constructor, so onLayout's switch must be
 * kept in step with any id change here.
 */
public class GameView extends ViewGroup{
	Context context;
	GameDatabase db;
	SQLiteDatabase dbsql;
	Button exitButton,swapButton,musicButton;
	ImageButton bottomButton;
	ImageButton []cardButton;
	/**
	 * Card value held in each of the four slots, used as an index into GameState.cardBitmaps and
	 * as the card resolveRound scores.
	 */
	int[]cardNumbers=new int[4];
	int[]deck;
	String playerName,partnerName;
	/**
	 * savedStrength is changed alongside strength by every cost in this class, so the two stay
	 * equal unless strength is altered some other way; resolveRound compares them before granting
	 * rewards.
	 */
	int maxStrength=100,strength=100,
		savedStrength,excitement=0,//当前状态
		heartHeight=0;			//心的高度
	TextView strengthString,	//体力文本
	excitementString,	//兴奋文本
	hintOne,hintTwo;		//夫妻互动文本
	Point point;
	ProgressBar strengthBar,excitementBar;
	Timer timer=null;
	Bitmap heartBitmap;
	ImageView leftImage,rightImage,heartImage;
	Boolean isSelected=false;
	Random random=new Random();
	int[]rids;
	int selectedCard,selectedId;
	int screenSize;
	/**
	 * Upward lift in pixels for each card slot; onLayout subtracts it from the card's bottom edge,
	 * so only the selected slot sits higher.
	 */
	int[]paddingBottom=new int[4];
	/**
	 * Two wishes in the range 0 to 3, rolled in startGame and again after every scored card; index
	 * 0 belongs to the player line and index 1 to the partner line.
	 */
	int[]hopes=new int[2];
	int loveClass,loveExperience;
	int maxExcitement=100,roundCount=0,strengthLost=0;
	MediaPlayer player=null;
	/**
	 * The task is created with the field, so the constructor's schedule call can use it directly;
	 * onAttachedToWindow builds a new one once the timer has been cancelled.
	 */
	TimerTask task=new ScrollTask(this);
	Message message;
	int level;
	final Handler handler = new MessageHandler(this);
	/**
	 * Creates every child view once and gives it a fixed id, but adds none of them; startGame and
	 * the round methods decide which children are present. The timer starts here, before the view
	 * is attached.
	 */
	public GameView(Context context)
	{
		super(context);
		cardButton=new ImageButton[4];
		heartBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.heart);
		this.context=context;
	    GameState.init(context);
		db=new GameDatabase();
		point=new Point();
		deck=new int[80];
		exitButton=new Button(context);
		exitButton.setBackgroundColor(0x00000000);
		exitButton.setBackgroundResource(R.drawable.button_background);
		exitButton.setText("退出战斗");
		exitButton.setTextSize(17);
		exitButton.setTextColor(Color.WHITE);
		// Negative ids mark the three text buttons (-3, -4, -5) and the bottom image button (-2)
		// so that onLayout can tell them from the positive ids.
		exitButton.setId(-3);
		swapButton=new Button(context);
		swapButton.setBackgroundResource(R.drawable.button_background);
		swapButton.setText("换牌");
		swapButton.setTextSize(17);
		swapButton.setTextColor(Color.WHITE);
		swapButton.setId(-4);
		swapButton.setOnClickListener(new ShowNextListener(this));
		musicButton=new Button(context);
		musicButton.setBackgroundResource(R.drawable.button_background);
		musicButton.setText("播放音乐");
		musicButton.setTextSize(17);
		musicButton.setTextColor(Color.WHITE);
		musicButton.setId(-5);
		musicButton.setOnClickListener(new ResetListener(this));
		strengthBar=new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		strengthBar.setId(13);
		strengthBar.setMax(100);strengthBar.setClickable(false);
		excitementBar=new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		excitementBar.setId(14);
		excitementBar.setMax(100);excitementBar.setClickable(false);
		rids=new int[2];
		rids[0] = R.drawable.xingxiang;
		bottomButton=new ImageButton(context);
		bottomButton.setBackgroundColor(0x00000000);
		bottomButton.setId(-2);
		heartImage=new ImageView(context);
		heartImage.setId(10);
		heartImage.setImageBitmap(heartBitmap);
		strengthString=new TextView(context);
		strengthString.setText("体力:"+strength);
		strengthString.setTextSize(20);
		strengthString.setId(7);
		strengthString.setTextColor(Color.BLACK);
		strengthString.setGravity(Gravity.CENTER);
		strengthString.setBackgroundResource(R.drawable.chat);
		excitementString=new TextView(context);
		excitementString.setText("兴奋:"+excitement);
		excitementString.setTextSize(20);
		excitementString.setId(8);
		excitementString.setTextColor(Color.BLACK);
		excitementString.setGravity(Gravity.CENTER);
		excitementString.setBackgroundResource(R.drawable.chat);
		hintOne=new TextView(context);
		hintOne.setTextSize(25);
		hintOne.setId(17);
		hintOne.setTextColor(Color.BLUE);
		hintTwo=new TextView(context);
		hintTwo.setTextSize(25);
		hintTwo.setId(18);
		hintTwo.setTextColor(Color.BLUE);
		hopeOneString=new TextView(context);
		hopeOneString.setText("希望:"+hopeOne);
		hopeOneString.setTextSize(20);
		hopeOneString.setId(15);
		hopeOneString.setTextColor(Color.BLACK);
		hopeTwoString=new TextView(context);
		hopeTwoString.setText("希望:"+hopeTwo);
		hopeTwoString.setTextSize(20);
		hopeTwoString.setId(16);
		hopeTwoString.setTextColor(Color.BLACK);
		exitButton.setOnClickListener(new ExitDialogListener(this));
		// The four card slots use ids 4, 5, 6 and 61, and onLayout lays out each slot to the right
		// of the previous one.
		cardButton[0] = new ImageButton(context);
		cardButton[0].setBackgroundColor(0x00000000);
		cardButton[0].setId(4);
		cardButton[1] = new ImageButton(context);
		cardButton[1].setBackgroundColor(0x00000000);
		cardButton[1].setId(5);
		cardButton[2] = new ImageButton(context);
		cardButton[2].setBackgroundColor(0x00000000);
		cardButton[2].setId(6);
		cardButton[0].setOnClickListener(new 
		SelectFirstListener(this));
		cardButton[1].setOnClickListener(new 
		SelectSecondListener(this));
		cardButton[2].setOnClickListener(new 
		SelectThirdListener(this));

		cardButton[3] = new ImageButton(context);
		cardButton[3].setBackgroundColor(0x00000000);
		cardButton[3].setId(61);
		cardButton[3].setOnClickListener(new MenuClickListener(this));

		rightImage=new ImageView(context);
		rightImage.setId(12);
		leftImage=new ImageView(context);
		leftImage.setId(11);
		// A daemon timer, so it does not keep the process alive; onDetachedFromWindow cancels it.
		timer = new Timer(true);
		timer.schedule(task, 50, 50);

	}
	/**
	 * Returns true at once and does not wait for a choice. The popup fills the whole screen, and
	 * its left and middle buttons get listeners that hold the window so they can act on it.
	 */
	public Boolean showConfirmDialog(String title,String hints,String button,AlertDialog.Builder builder)
	{
		AlertView alertView = new AlertView(context);
		alertView.setContent(2,title,hints,button);
		PopupWindow window = new PopupWindow(alertView, GameState.screenWidth, GameState.screenHeight, true);
		window.setAnimationStyle(android.R.anim.fade_in);
		window.showAtLocation(alertView, Gravity.CENTER,0,0);
		alertView.leftButton.setOnClickListener(new ConfirmPopupListener(this,window));
		alertView.middleButton.setOnClickListener(new ClosePopupListener(this,window));
		return true;
	}
	/**
	 * Uses the music button's own label as the play/pause state: the play label starts or prepares
	 * music, and the stop label pauses it. Any exception, including a null player, ends in a toast
	 * instead of a crash.
	 */
	void toggleMusic()
	{
		try
		{
			if (musicButton.getText().toString().equals("播放音乐"))
			{
				if(null ==player)
				{
					// The first play goes through prepareMusic, which prepares asynchronously, so
					// the label switches to stop before playback has begun.
					prepareMusic();
				}
				else
				{
					player.start();
				}
	            musicButton.setText("停止音乐");
			}
			else
			{
				if(musicButton.getText().toString().equals("停止音乐"))
				{
					player.pause();
	            	musicButton.setText("播放音乐");
	            }
			}
	    }
		catch (Exception e)
		{
			Toast.makeText(context,"音乐播放失败！",Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Disables all four card buttons so that no second card can be chosen before the round is
	 * resolved, records the card's value and slot, and starts the heart at height 0.
	 */
	void selectCard(int num)
	{	
		cardButton[0].setClickable(false);
		cardButton[1].setClickable(false);
		cardButton[2].setClickable(false);
		cardButton[3].setClickable(false);
		heartHeight = 0;
		isSelected = true;
		selectedCard=cardNumbers[num];
		// lift the chosen card above the others
		int phtddingbottom = 50;
		// Screens larger than 700 get a 100 px lift instead of 50 px; screenSize is read here but
		// not set in this class, so it stays 0 and gives 50 unless assigned elsewhere.
		if(screenSize > 700)
		 phtddingbottom = 100;
		if(num==0)
		{
			paddingBottom[0]=phtddingbottom;
			paddingBottom[1]=0;
			paddingBottom[2]=0;
			paddingBottom[3]=0;
		}
		else
			if(num==1)
			{
				paddingBottom[0]=0;
				paddingBottom[1]=phtddingbottom;
				paddingBottom[2]=0;
				paddingBottom[3]=0;
			}
		else
			if(num==2)
			{
				paddingBottom[0]=0;
				paddingBottom[1]=0;
				paddingBottom[2]=phtddingbottom;
				paddingBottom[3]=0;
			}
			else
				if(num==3)
				{
					paddingBottom[0]=0;
					paddingBottom[1]=0;
					paddingBottom[2]=0;
					paddingBottom[3]=phtddingbottom;
				}
		selectedId = num;
		// Removing the heart and adding it again puts it last among the children, so it draws
		// above the cards and is laid out after them, when the card bounds it uses are already
		// current.
		removeView(heartImage);
		addView(heartImage);
	}

	/**
	 * Makes sure the player is in a state that accepts a new data source, then starts asynchronous
	 * preparation; PlayerPreparedListener receives the prepared callback.
	 */
	void prepareMusic()
	{
		if(null == player)
		{
			player = new MediaPlayer();
		}
		boolean ispl = false;
		try
		{
			ispl = player.isPlaying();
		}
		catch (IllegalStateException e)
		{
			player = null;
			player = new MediaPlayer();
		}
		// A player that is still playing is stopped, released and replaced, because setDataSource
		// is only valid on a player in its idle state.
		if(ispl)
		{
			player.stop();
			player.release();
			player = null;
			player = new MediaPlayer();
		}
		try
		{
			player.setDataSource(GameState.musicPath);
			player.setOnPreparedListener(new PlayerPreparedListener(this));
			player.prepareAsync();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Resets the round: sets the background, clears the children of any earlier round, loads the
	 * name and values from the database, deals four cards and adds the fixed controls. The heart
	 * and hint views are not added here; selectCard and resolveRound add them.
	 */
	public void startGame(int level)
	{
		GameState.backgroundDrawable = GameState.loadBackground(context,GameState.currentBackground);
		setBackgroundDrawable(GameState.backgroundDrawable);
		// The drawable is already set on the view, so the static reference is cleared straight
		// after use.
		GameState.backgroundDrawable = null;
		this.removeAllViews();
		String name=db.queryText("select name from mains");
		
		playerName = name;
		partnerName = GameState.currentCountryName+"夫人";
		
			// The target is 6000, or 6000 * 4 / 5 = 4800 when the xingge value is 2.
			maxExcitement = 6000;
			if (db.queryInt("select xingge from games") == 2)
				maxExcitement = maxExcitement * 4 / 5;
			maxStrength = 3000;
			strength = 3000;
			savedStrength = 3000;
			loveClass =  db.queryInt("select sex_class from mains");
			loveExperience = db.queryInt("select sex_jingyan from mains");
			this.level = level;
			excitement = 0;
		cardButton[0].setClickable(true);
		cardButton[1].setClickable(true);
		cardButton[2].setClickable(true);
		cardButton[3].setClickable(true);
		// Each draw passes loveClass, a random value from 1 to 13 and a random value from 0 to 99;
		// the result must be a valid index into GameState.cardBitmaps.
		cardNumbers[0] = GameState.drawCard(loveClass, random.nextInt(13)+1,random.nextInt(100));
		cardNumbers[1] = GameState.drawCard(loveClass, random.nextInt(13)+1,random.nextInt(100));
		cardNumbers[2] = GameState.drawCard(loveClass, random.nextInt(13)+1,random.nextInt(100));
		cardNumbers[3] = GameState.drawCard(loveClass, random.nextInt(13)+1,random.nextInt(100));
		cardButton[0].setImageBitmap(GameState.cardBitmaps[cardNumbers[0]]);
		cardButton[1].setImageBitmap(GameState.cardBitmaps[cardNumbers[1]]);
		cardButton[2].setImageBitmap(GameState.cardBitmaps[cardNumbers[2]]);
		cardButton[3].setImageBitmap(GameState.cardBitmaps[cardNumbers[3]]);
		// The order of addView matters: onLayout visits children in this order and places several
		// of them from the bounds of earlier ones (each card after the previous card, swap after
		// exit, music after swap, each bar under its label). Reordering these calls would make a
		// child use bounds left from the previous layout pass.
		this.addView(cardButton[0]);
		this.addView(cardButton[1]);
		this.addView(cardButton[2]);
		this.addView(cardButton[3]);
		this.addView(strengthString);
		this.addView(strengthBar);
		this.addView(excitementString);
		this.addView(excitementBar);
		hopes[0] = random.nextInt(4);
		hopes[1] = random.nextInt(4);
		this.addView(exitButton);
		this.addView(swapButton);
		this.addView(musicButton);
		strengthLost = 0;
		roundCount = 0;
		}
	
	/**
	 * Redeals all four cards for GameState.swapCost strength. Strength must stay above zero after
	 * paying: with a cost of 100, a strength of 100 is refused and 101 leaves 1.
	 */
	void swapCards()
	{
		if(strength<GameState.swapCost + 1)
		{
			GameState.showMessage("你的体力要超过"+GameState.swapCost+"，换牌需要"+GameState.swapCost+"体力。","确定",new AlertDialog.Builder(context),context);
		}
		else
		{
			// Both counters fall by the same amount, so the equality check in resolveRound still
			// holds after a swap.
			strength -= GameState.swapCost;
			savedStrength =  savedStrength - GameState.swapCost;
			
			cardNumbers[0] = GameState.drawCard(loveClass,random.nextInt(13)+1,random.nextInt(100));
			cardNumbers[1] = GameState.drawCard(loveClass,random.nextInt(13)+1,random.nextInt(100));
			cardNumbers[2] = GameState.drawCard(loveClass,random.nextInt(13)+1,random.nextInt(100));
			cardNumbers[3] = GameState.drawCard(loveClass,random.nextInt(13)+1,random.nextInt(100));
			
			cardButton[0].setImageBitmap(GameState.cardBitmaps[cardNumbers[0]]);
			cardButton[1].setImageBitmap(GameState.cardBitmaps[cardNumbers[1]]);
			cardButton[2].setImageBitmap(GameState.cardBitmaps[cardNumbers[2]]);
			cardButton[3].setImageBitmap(GameState.cardBitmaps[cardNumbers[3]]);
			strengthString.setText("体力: "+strength+" / "+maxStrength);
		}
	}
	/**
	 * Scores selectedCard, clears every lift, rolls new wishes and then picks one of three
	 * outcomes: failure when strength reaches 0, reward when excitement reaches maxExcitement,
	 * otherwise hints plus a message with what = 3 sent to handler after 1000 ms.
	 */
	void resolveRound()
	{
		paddingBottom[0]=0;
		paddingBottom[1]=0;
		paddingBottom[2]=0;
		paddingBottom[3]=0;
		// Values 14 to 17 are special cards that add excitement directly (14 adds 100, and 15, 16
		// and 17 add 150) and never cost strength. Any other value above 13 changes nothing,
		// including the message strings.
		if((selectedCard>13))
		{
			if( selectedCard==14)
			{
				excitement = excitement + 100;
				postureMessage = "";
				resultMessage = "必杀技能，兴奋加100";
			}
			else
				if( selectedCard==15)
				{
					excitement = excitement + 150;
					postureMessage = "";
					resultMessage = "必杀技能，兴奋加150";
				}
			else
				if( selectedCard==17)
				{
					excitement = excitement + 150;
					postureMessage = "";
					resultMessage = "必杀技能，兴奋加150";
				}
			else
				if( selectedCard==16)
				{
					excitement = excitement + 150;
					postureMessage = "";
					resultMessage = "必杀技能，兴奋加150";
				}
		}
		else
		{
			// Each wish is checked separately through JNILib.sexkou. A result of 0 against the
			// first wish costs strength, and a result of 0 against the second costs excitement;
			// both penalties can apply to the same card.
			int resultOne = JNILib.sexkou(selectedCard, hopes[0]);
			int resultTwo = JNILib.sexkou(selectedCard,hopes[1]);
			Log.v("huangdi_log",""+selectedCard+","+hopes[0]+","+hopes[1]);
			postureMessage = "";
			resultMessage = "";
			if( (resultOne==0))
			{
				strength = strength - GameState.strengthPenalty;
				strengthLost = strengthLost + GameState.strengthPenalty;
				savedStrength = savedStrength - GameState.strengthPenalty;
				postureMessage = "姿势错误，体力减" + GameState.strengthPenalty;
			}
			if( (resultTwo==0))
			{
				excitement = excitement - GameState.excitementPenalty;
				resultMessage = "姿势错误，兴奋减" + GameState.excitementPenalty;
			}
			
			// A result of 1 on both wishes gives perfectBonus and plays effect 3. A result of 1 on
			// the second wish alone gives correctBonus, and a result of 1 on the first wish alone
			// gives nothing.
			if( (resultOne==1)&&(resultTwo==1))
			{
				excitement = excitement + GameState.perfectBonus;
				resultMessage = "姿势正确，兴奋加" + GameState.perfectBonus;
				GameState.playEffect(3,context);
			}
			else if((resultTwo==1))
			{
				excitement = excitement + GameState.correctBonus;
				resultMessage = "姿势正确，兴奋加" + GameState.correctBonus;
			}
		}
		
		// Excitement is floored at 0 and strength is capped at maxStrength before the outcome
		// checks, so a penalty can never drive excitement negative.
		if( excitement<0)
			excitement = 0;
		if( strength>maxStrength)
			strength = maxStrength;

		// The wishes are rolled again before the next layout, so the labels in onLayout already
		// show the wishes for the next card.
		hopes[0] = random.nextInt(4);
		hopes[1] = random.nextInt(4);
		GameState.playEffect(1,context);
		// Example: with level 2 (startGame's argument) the gain is 20000 + 2*50000 = 120000.
		int tempw = 20000+level*50000;
		if (strength<=0)
		{
			Toast.makeText(context,"体力耗尽，失败了。",Toast.LENGTH_LONG).show();
			excitement = 0;
			maxStrength = maxStrength - 10;
			endGame();
		}
		else if ((excitement>=maxExcitement))
		{
			// strength must match its shadow copy, otherwise the values were tampered with
			if (strength==savedStrength)
			{
				// The random value 0, 1 or 2 becomes 31, 32 or 33, the shangdian id of the item
				// the player receives.
				int temp = random.nextInt(3);
				if (temp == 0)
				{
				temp = 31;
				}
				if (temp == 1)
				{
				temp = 32;
				}
				if (temp == 2)
				{
				temp = 33;
				}
				
				String name = db.queryText("select name from shangdian where id="+temp);
				
					GameState.showMessage("求婚成功！获得"+GameState.gradeName(5)+name,
					        "确定",
					        new AlertDialog.Builder(context),context);
				String tempxiaolv = GameState.currentCountryName+"夫人";
				int tempj = db.queryInt("select id from country where en_name='"+GameState.currentCountry+"'");
				// Every reward write below uses one connection, which is closed before endGame;
				// the reward item is inserted with dengji 5.
				dbsql = db.openDatabase();
				dbsql.execSQL("update country set tiaozhan="+GameState.currentTurn()*5+" where en_name='"+GameState.currentCountry+"'");
				dbsql.execSQL("insert into gongzhu(name,status,wuli,zhili,liwu,diqu,ck,tili) values('" 
					+ tempxiaolv + "',1,0,0," + tempj + ",'"+ GameState.currentCountry + "',0,0)");
				dbsql.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,"+temp+",5,0,0,0)");
				Toast.makeText(context, "爱情经验增加"+tempw, Toast.LENGTH_LONG).show();
				// The level-up threshold is loveClass squared times 2000: with loveClass 5 the
				// threshold is 50000, so 35000 experience plus a gain of 20000 reaches it. On a
				// level-up the experience is reset to 0, so the part above the threshold is not
				// kept. Level-ups stop once loveClass reaches 60.
				if(loveExperience + tempw >= loveClass*loveClass*2000&&loveClass<60)
				{
				GameState.showMessage("你的爱情升级了,\n最大体力也增加了100点。",
        					"确定",
        					new AlertDialog.Builder(context),context);
					dbsql.execSQL(GameState.updateStatement(25)+" sex_jingyan=0,sex_class=sex_class+1,base_tili=base_tili+100");
				}
				else
				{
					dbsql.execSQL(GameState.updateStatement(25)+" sex_jingyan=sex_jingyan+"+tempw);
				}
				dbsql.execSQL(GameState.sqlPrefix(20)+GameState.currentTurn());
				dbsql.execSQL(GameState.sqlPrefix(16)+GameState.currentTurn());
				dbsql.close();
				endGame();
			}
			else
			{
				GameState.showMessage("数据异常！请放弃作弊！",
        					"确定",
        					new AlertDialog.Builder(context),context);
			}
			
		}
		else
		{
			// The hint views are added only on this path and are removed again by
			// replaceSelectedCard.
			addView(hintOne);
			addView(hintTwo);
			message = new Message();
			message.what = 3;
			handler.sendMessageDelayed(message,1000);
		}

	}
	/**
	 * Re-adding the heart keeps it as the last child and triggers a new layout, which moves it
	 * according to the current heartHeight.
	 */
	void raiseHeart()
	{
		removeView(heartImage);
		addView(heartImage);
	}
	/**
	 * Deals a new card into the slot chosen in selectCard only, then removes the heart and both
	 * hints and re-enables all four card buttons.
	 */
	void replaceSelectedCard()
	{
		cardNumbers[selectedId] = GameState.drawCard(loveClass, random.nextInt(13)+1,random.nextInt(100));
		cardButton[selectedId].setImageBitmap(GameState.cardBitmaps[cardNumbers[selectedId]]);
		removeView(heartImage);
		removeView(hintOne);
		removeView(hintTwo);
		cardButton[0].setClickable(true);
		cardButton[1].setClickable(true);
		cardButton[2].setClickable(true);
		cardButton[3].setClickable(true);
	}
	/**
	 * Stops and frees any music, marks GameState.refreshWedding and removes every child, so the
	 * next round has to start through startGame.
	 */
	public void endGame()
	{
		try
		{
			// player is null when music was never started; the resulting exception is caught and
			// the label reset is skipped, although the label already reads play in that case.
			player.stop();
			player.release();
			player = null;
			musicButton.setText("播放音乐");
		}
		catch (Exception e)
		{
		}
		// refreshWedding is set even if stopping the music failed.
		GameState.refreshWedding = true;
        this.removeAllViews();
	}
	String postureMessage,resultMessage,hopeOne,hopeTwo;
    TextView hopeOneString,hopeTwoString;
	/**
	 * Updates both status labels and progress bars first, then measures and places every child by
	 * id, in child order. Positions depend on paddingBottom for the card lift and on heartHeight
	 * for the heart.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		strengthString.setText(playerName+" 想要："+JNILib.xw(hopes[0],0)+"\n体力： "+strength+" / "+maxStrength);
		excitementString.setText(partnerName+" 想要："+JNILib.xw(hopes[1],1)+"\n兴奋："+excitement+" / "+maxExcitement);		
		// Progress is a percentage, so 2400 of 3000 strength gives 80. maxStrength and
		// maxExcitement must not be zero, and an excitement above the maximum gives a value over
		// 100.
		strengthBar.setProgress(strength * 100 / maxStrength);
		excitementBar.setProgress(excitement * 100 / maxExcitement);
		int count=getChildCount();
		for (int i=0;i < count;i++)
		{
			View child=getChildAt(i);
			switch (child.getId())
			{
				case 5:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,bottom - top);
					// Each later card starts 10 px to the right of the previous card's right edge
					// and rests 5 px above the bottom, raised by its own lift.
					child.layout(cardButton[0].getRight()+10,bottom-5-child.getMeasuredHeight()-paddingBottom[1],
						cardButton[0].getRight()+10+child.getMeasuredWidth(),bottom-5-paddingBottom[1]);
				}
				break;
				case 6:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,bottom - top);
					child.layout(cardButton[1].getRight()+10,bottom-5-child.getMeasuredHeight()-paddingBottom[2],
						cardButton[1].getRight()+10+child.getMeasuredWidth(),bottom-5-paddingBottom[2]);
				}
				break;
				case 61:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,bottom - top);
					child.layout(cardButton[2].getRight()+10,bottom-5-child.getMeasuredHeight()-paddingBottom[3],
								 cardButton[2].getRight()+10+child.getMeasuredWidth(),bottom-5-paddingBottom[3]);
				}
				break;
				case 4:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,bottom - top);
					child.layout(20,bottom-5-child.getMeasuredHeight()-paddingBottom[0],
								 child.getMeasuredWidth()+20,bottom-5-paddingBottom[0]);
				}
				break;
				case -5:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(swapButton.getRight(), 
								 cardButton[0].getTop()-child.getMeasuredHeight(), 
								 swapButton.getRight()+child.getMeasuredWidth(), 
								 cardButton[0].getTop());
				}
				break;
				case -4:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(exitButton.getRight(), 
								 cardButton[0].getTop()-child.getMeasuredHeight(), 
								 exitButton.getRight()+child.getMeasuredWidth(), 
								 cardButton[0].getTop());
				}
				break;
				case -3:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					// The exit button sits directly above the first card's unlifted height, at the
					// left edge.
					child.layout(5, 
								 bottom-5-cardButton[0].getHeight()-child.getMeasuredHeight(), 
								 child.getMeasuredWidth()+5, 
								 bottom-5-cardButton[0].getHeight());
				}
				break;
				case -2:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(right/2, bottom-50-child.getMeasuredHeight(), 
								 right/2+child.getMeasuredWidth(), 
								 bottom-50);										
				}
				break;
				case -1:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
									bottom - top);
					child.layout(0, 0, 
								 right, bottom);
				}
				break;
				case 7:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(5,5,
								 child.getMeasuredWidth()+5, 
								 child.getMeasuredHeight()+5);
				}
				break;
				case 13:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(strengthString.getLeft(), 
								 strengthString.getBottom(),
								 strengthString.getRight(),
								 strengthString.getBottom()+child.getMeasuredHeight());
				}
				break;
				case 8:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(5,strengthBar.getBottom()+ 5,
								 child.getMeasuredWidth()+5, 
								 strengthBar.getBottom()+5+child.getMeasuredHeight());
				}
				break;
				case 14:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(excitementString.getLeft(), 
								 excitementString.getBottom(),
								 excitementString.getRight(),
								 excitementString.getBottom()+child.getMeasuredHeight());
				}
				break;
				case 9:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(100,bottom/3,
								 child.getMeasuredWidth()+100, 
								 bottom/3+child.getMeasuredHeight());
				}
				break;
				case 12:
				{				
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(right -child.getMeasuredWidth(),0,
								 right, child.getMeasuredHeight());
				}
				break;
				case 10:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					// The heart is placed at the selected card's left edge, and its bottom edge
					// sits at card top + 20 + heartHeight * 9. With a card top of 400 and
					// heartHeight 0, the bottom is at 420; each step of heartHeight lowers it by 9
					// px.
					child.layout(cardButton[selectedId].getLeft(), 
								 cardButton[selectedId].getTop()+20+heartHeight * 9-child.getMeasuredHeight(),
								 cardButton[selectedId].getLeft()+child.getMeasuredWidth(),
								 cardButton[selectedId].getTop()+20+heartHeight * 9);
				}
				break;
				case 15:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(leftImage.getRight(),strengthBar.getBottom(),
								 leftImage.getRight()+child.getMeasuredWidth(), 
								 strengthBar.getBottom()+child.getMeasuredHeight());
				}
				break;
				case 16:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(rightImage.getLeft()-child.getMeasuredWidth(),
								 excitementBar.getBottom(),
								 rightImage.getLeft(),
								 excitementBar.getBottom()+child.getMeasuredHeight());
				}
				break;
				case 17:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(leftImage.getLeft(),leftImage.getBottom(),
								 leftImage.getLeft()+child.getMeasuredWidth(), 
								 leftImage.getBottom()+child.getMeasuredHeight());
				}
				break;
				case 18:
				{
					child.setVisibility(View.VISIBLE);
					child.measure(right - left,
								  bottom - top);
					child.layout(right - child.getMeasuredWidth(),rightImage.getBottom(),
								 right, rightImage.getBottom()+child.getMeasuredHeight());
				}
				break;
				default:
				break;
			}
		}
	}

	/**
	 * A timer cancelled on detach cannot be rescheduled, and a TimerTask cannot be scheduled
	 * twice, so a new timer and a new task are made. On the first attach the timer from the
	 * constructor already exists, so nothing is made.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer(true);
			task = new ScrollTask(this);
			timer.schedule(task, 50, 50);
		}
	}

	/**
	 * Cancelling the timer and setting it to null stops the periodic task while the view is off
	 * screen and tells onAttachedToWindow to start a new one.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
