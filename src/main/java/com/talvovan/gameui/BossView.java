/*
 * Shows the boss screen of the current sect, placing each child by its view id in onLayout. Each
 * action reads the game's SQLite tables through GameDatabase and writes through a database opened
 * and closed within that action: the boss challenge, once-per-round herb and gem gathering, and
 * book awards. A daemon Timer ticks every 100 ms; while running is true, BossTickTask advances
 * frameIndex and BossMessageHandler draws GameState.doorFrames, then leaves only the maze
 * background.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BossView extends ViewGroup {	
	

	MazeView background;
	ImageView effectImage,bossPortrait;
	TextView titleText;
	/**
	 * Gates the frame animation; setupScene clears it, and so does the tick task after the last
	 * frame.
	 */
	Boolean running = false;
	Random random = new Random(); 
	/**
	 * setupScene resets this to 13, but a tick only draws while the incremented value is 11 or
	 * less, so a run starting from 13 ends on its first tick (14 is over 11).
	 */
	int frameIndex=13;//用于指示动画播放到第几帧
	int counter =0;
	GameDatabase helper = new GameDatabase();
	SQLiteDatabase database;
	public Button backButton,herbButton,gemButton;
	Context context;
	
	/**
	 * Builds every child with the fixed id that onLayout switches on, but adds none of them;
	 * setupScene adds them.
	 */
	public BossView(Context context1) {
		super(context1);

		context = context1;
		background =new MazeView(context);
		background.setId(0);
		
		effectImage =new ImageView(context);
		effectImage.setId(2);
		
		this.bossPortrait=new ImageView(context);
		this.bossPortrait.setId(6);
		this.bossPortrait.setOnClickListener(new ChallengeClickListener(this));
		
		this.titleText=new TextView(context);
		this.titleText.setId(7);
		this.titleText.setTextColor(Color.WHITE);
		this.titleText.setTextSize(25);
		
		// 设置按钮属性
		backButton = new Button(context);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setTextColor(Color.WHITE);
		backButton.setId(1);
		backButton.setGravity(Gravity.CENTER);
		backButton.setTextSize(25);
		backButton.setText("返回");
		
		herbButton = new Button(context);
		herbButton.setBackgroundResource(R.drawable.button_3);
		herbButton.setTextColor(Color.WHITE);
		herbButton.setId(4);
		herbButton.setGravity(Gravity.CENTER);
		herbButton.setTextSize(21);
		herbButton.setText("采集药材");
		
		gemButton = new Button(context);
		gemButton.setBackgroundResource(R.drawable.button_3);
		gemButton.setTextColor(Color.WHITE);
		gemButton.setId(5);
		gemButton.setGravity(Gravity.CENTER);
		gemButton.setTextSize(21);
		gemButton.setText("采集宝石");
		//设置监听器

		herbButton.setOnClickListener(new ZhengbanFirstClickListener(this));
		gemButton.setOnClickListener(new ZhengbanSecondClickListener(this));
		this.effectImage.setOnClickListener(new ZhengbanThirdClickListener(this));
		
		// tickTask and handler are field initializers, so both exist before this line; the daemon
		// timer first fires after 100 ms, then every 100 ms.
		timer = new Timer(true);
		timer.schedule(tickTask, 100, 100);
	}
	
	//挑战帮主
	void tryChallengeBoss(){
		int dengji = helper.queryInt("select dengji from mains");
		if(dengji!=5){
			GameState.showAlert("你必须是大师级武功才能挑战。","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			int danyaoCount= helper.queryInt("select num from danyao where id="+13);
			if(danyaoCount<2) {
				GameState.showAlert("需要2个寿命丹才能挑战。","确定",new AlertDialog.Builder(this.context),this.context);
			}	
			else{
				database =helper.openDatabase();
				database.execSQL("update danyao set num=num-2 where id="+13);
				database.execSQL(new StringBuilder(String.valueOf(GameState.getCommand(13))).append(GameState.getSeed()).toString());
				database.close();	
				showBossWindow();
			}
		}
	}
	
    /**
     * Full-screen three-choice popup: left obtains books, middle challenges the boss, right only
     * closes it; each listener holds the popup to dismiss.
     */
    void showThreeButtonPopup(String message,String btns1,String btns2,String btns3,AlertDialog.Builder alert,String title){
		AlertView alertView = new AlertView(this.context);
		alertView.setContentWithExtra(3,message,btns1,btns2,btns3);
        PopupWindow pop = new PopupWindow(alertView,GameState.screenWidth,GameState.screenHeight,true);
        pop.setAnimationStyle(android.R.anim.fade_in);
        pop.showAtLocation(alertView, Gravity.CENTER, 0, 0);
        alertView.leftButton.setOnClickListener(new PopupObtainBooksListener(this,pop));
        alertView.middleButton.setOnClickListener(new PopupChallengeBossListener(this,pop));	 
        alertView.rightButton.setOnClickListener(new PopupDismissOnlyListener(this,pop));
	}
         
    //显示帮主牌面
	void showBossWindow(){
		// Stores the battle target and type in GameState before BattleView.prepare runs; the close
		// button rebuilds this scene through BossRefreshListener.
		GameState.battleTarget = -6;
		GameState.battleType = 6;
		BattleView battleView = GameState.battleView;
		battleView.prepare();
		PopupWindow pop = new PopupWindow(battleView,GameState.screenWidth,GameState.screenHeight,true);
        pop.setAnimationStyle(android.R.anim.fade_in);
        pop.showAtLocation(battleView, Gravity.CENTER, 0, 0);
        battleView.closeButton.setOnClickListener(new BossRefreshListener(this,pop));
		
	}
	//第10项指令为ok时返回true
	Boolean isServerOk(){
		if(GameState.getCommand(10).equals("ok")){
			return true;
		}
		else{
			return false;
		}
		
		
	}
	
	//gain books
	void obtainBooks(){
		String bookName = helper.queryText("select books from country where en_name='"+GameState.currentCountry+"'");	
		int bookFlag = helper.queryInt("select book from country  where en_name='"+GameState.currentCountry+"'");
		if(bookFlag==GameState.getSeed()*7){
			GameState.showAlert("你已经获得了"+bookName,"确定",new AlertDialog.Builder(this.context),this.context);
		}
		else if(helper.queryInt("select home from country  where en_name='"+GameState.currentCountry+"'")!=GameState.getSeed()*8){
			GameState.showAlert("你没有通过"+GameState.sectName+"试炼！","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else if(helper.queryInt("select count(*) from child where sex=2 and age>15")<20){
			GameState.showAlert("你没有20个满16岁女儿！","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			database = helper.openDatabase();
			
			// The limit takes at most 20 rows, so once the earlier count of at least 20 holds,
			// exactly 20 children change.
			Cursor cursor = database.rawQuery("select id from child where sex=2 and age>15 limit 0,"+20, null);
			int rowId;
			if(cursor.moveToFirst()){
				do{
					rowId = cursor.getInt(0);		
					database.execSQL("update child set sex="+3+" where id="+rowId);
					
				}while(cursor.moveToNext());
				
			}
			
			database.execSQL("update country set book="+GameState.getSeed()*7+" where en_name='"+GameState.currentCountry+"'");
			database.close();
			GameState.showAlert("已经获得了"+bookName,"确定",new AlertDialog.Builder(this.context),this.context);
		}
	}

  
	Timer timer ;
	
	
	 /**
	  * Built without a looper argument, so it handles messages on the thread that constructs this
	  * view, not on the Timer thread.
	  */
	 final Handler handler = new BossMessageHandler(this);

	Message message;
	/**
	 * frameIndex must be a valid index into GameState.doorFrames; removing and re-adding the
	 * effect image makes it the last child, so it draws over the others.
	 */
	void showFrame(){
		this.effectImage.setImageBitmap(GameState.doorFrames[frameIndex]);
		removeView(this.effectImage);
		addView(this.effectImage);
	}

	/**
	 * Leaves the maze as the only child, so buttons, portrait and title disappear until setupScene
	 * runs again.
	 */
	void showBackground(){
		removeAllViews();
		addView(background); 
		background.initBoard();	
	}
	
	//采集药材，每回合一次
	void gatherHerbs(){
		if(helper.queryInt("select caiyao from country where en_name='"+GameState.currentCountry+"'")==1){
			GameState.showAlert("这个回合已经采集过了","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			database = helper.openDatabase();
			database.execSQL(GameState.getText(21)+" caiyao=1 where en_name='"+GameState.currentCountry+"'");
			int herbCount = random.nextInt(20)+15;
			int herbId = random.nextInt(5)+5;
			GameState.showAlert("采集到"+herbCount+"个"+helper.queryText("select name from danyao where id="+herbId),"确定",new AlertDialog.Builder(this.context),this.context);
			database.execSQL(GameState.getText(22)+" num=num+"+herbCount+" where id="+herbId);
			database.execSQL(GameState.getCommand(13)+GameState.getSeed());
			database.close();
		}
	}
	
	//采集宝石，每回合一次
	void gatherGems(){
		if(helper.queryInt("select baoshi from country where en_name='"+GameState.currentCountry+"'")==1){
			GameState.showAlert("这个回合已经采集过了","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			database = helper.openDatabase();
			database.execSQL(GameState.getText(21)+" baoshi=1 where en_name='"+GameState.currentCountry+"'");
			int gemId = random.nextInt(3)+31;
			int gemLevel = random.nextInt(4)+3;
			database.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,"+gemId+","+gemLevel+",0,0,0)");
			database.execSQL(GameState.getCommand(20)+GameState.getSeed());
			database.close();
			String gemName = helper.queryText("select name from shangdian where id="+gemId);
			GameState.showAlert("采集到"+GameState.levelName(gemLevel)+gemName,"确定",new AlertDialog.Builder(this.context),this.context);
		}
	}
	
	 /**
	  * onAttachedToWindow replaces this with a new task, because a TimerTask can be scheduled only
	  * once.
	  */
	 TimerTask tickTask = new BossTickTask(this);  

/**
 * Rebuilds the resting scene: stops the animation, re-adds the children with the effect image
 * first and the portrait last, restores door01 and frameIndex 13, and sets GameState.sectName,
 * which obtainBooks later shows. Only four country keys change the portrait; any other key keeps
 * the previous image.
 */
public void setupScene(){
	GameState.backgroundDrawable = GameState.loadDrawable(context,R.drawable.bg_boss);
	this.setBackgroundDrawable(GameState.backgroundDrawable);
	GameState.backgroundDrawable = null;	
	running = false;	
	removeAllViews();

	addView(effectImage);
	effectImage.setImageResource(R.drawable.door01);
	addView(this.titleText);
	addView(this.backButton);
	addView(this.herbButton);
	addView(this.gemButton);
	addView(this.bossPortrait);
	
	frameIndex=13;
	if(GameState.currentCountry.equals("gunzong")){
		this.bossPortrait.setImageDrawable(GameState.loadDrawable(context,R.drawable.boss_001));
	}
	else if(GameState.currentCountry.equals("quanzong")){
		this.bossPortrait.setImageDrawable(GameState.loadDrawable(context,R.drawable.boss_002));
	}
	else if(GameState.currentCountry.equals("jianzong")){
		this.bossPortrait.setImageDrawable(GameState.loadDrawable(context,R.drawable.boss_004));
	}
	else if(GameState.currentCountry.equals("daozong")){
		this.bossPortrait.setImageDrawable(GameState.loadDrawable(context,R.drawable.boss_003));
	}
	String bookName2 = helper.queryText("select guanzhu from country where en_name='"+GameState.currentCountry+"'");
	GameState.sectName = helper.queryText("select name from country where en_name=?", GameState.currentCountry);
	this.titleText.setText(GameState.sectName+" - "+bookName2);
	this.bossPortrait.setMaxHeight(GameState.screenHeight*2/3);
	this.bossPortrait.setMinimumHeight(GameState.screenHeight*2/3);

}

	   /**
	    * When GameState.mazeFinished is set, rebuilds the scene and clears the flag before placing
	    * children, so the maze is replaced on this pass.
	    */
	   protected void onLayout(boolean changed, int l, int t, int r, int b) {
		    if(GameState.mazeFinished){
	          	this.setupScene();
	          	GameState.mazeFinished=false;
		    }
	        int count=this.getChildCount();
	        int i;
	        View childView;
		    for (i=0; i<count; i++) {

		       childView = this.getChildAt(i);
		       switch (childView.getId()) { 
			       case 0: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
			    	   childView.layout(0, 0, r, b);
			    	   break;	
			       case 2: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
			    	   // Places the effect image one twentieth in from the top left; r 1000 and b
			    	   // 600 give 50, 30.
			    	   childView.layout(r/20, b/20, r/20+childView.getMeasuredWidth(),b/20+childView.getMeasuredHeight());
			    	   break;
			    
			       case 1: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
			    	   childView.layout(r-childView.getMeasuredWidth(), b-childView.getMeasuredHeight(),r, b);
			    	   break;  
			       case 3: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
			    	   childView.layout(r/2+r/20, b/10, r/2+r/20+childView.getMeasuredWidth(), b/10+childView.getMeasuredHeight());
			    	   break;
			        case 5: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
					    // The gem button starts at the herb button's right edge; the herb button
					    // is added earlier, so its bounds are already set in this pass.
					    childView.layout(this.herbButton.getRight(), b-childView.getMeasuredHeight(), this.herbButton.getRight()+childView.getMeasuredWidth(),b);				  

					    break;  
				    case 4: 
				    	   childView.setVisibility(View.VISIBLE);
				    	   childView.measure(r-l, b-t); 
						    childView.layout(0, b-childView.getMeasuredHeight(), childView.getMeasuredWidth(),b);				  

						    break; 
				    case 6: 
				    	   childView.setVisibility(View.VISIBLE);
				    	   childView.measure(r-l, b-t);						 
						    childView.layout(r*19/20-childView.getMeasuredWidth(), b/20,r*19/20, b/20+childView.getMeasuredHeight());	

						    break;
				    case 7: 
				    	   childView.setVisibility(View.VISIBLE);
				    	   childView.measure(r-l, b-t);						 
						    // Places the title 10 pixels below the effect image, which is added
						    // first and so is already laid out.
						    childView.layout(effectImage.getLeft(), effectImage.getBottom()+10, effectImage.getLeft()+childView.getMeasuredWidth(), 10+effectImage.getBottom()+childView.getMeasuredHeight());					  

						    break;  
			   } 
	       }
	    }
	
	 
	/**
	 * Restarts ticking only when a detach cancelled the timer; the first attach keeps the
	 * constructor's timer.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer(true);
			tickTask = new BossTickTask(this);
			timer.schedule(tickTask, 100, 100);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops further ticks, and nulling the field tells the next attach to build a
		// new timer and task.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
