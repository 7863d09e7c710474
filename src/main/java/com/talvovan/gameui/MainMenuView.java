/*
 * Shows a menu with back, challenge and learn buttons over a background, placing each by view id
 * in onLayout. Challenging needs sex_dengji of at least 4 and swaps the buttons for a GameView
 * started with PlayRow; learning costs 15,000,000 money and writes country 31's book flag. refresh
 * rebuilds the buttons, and onLayout also runs it whenever GameState.gameOver is set, clearing
 * that flag.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

/* 人鱼挑战牌面 */
public class MainMenuView extends ViewGroup {
	
	GameDatabase helper = new GameDatabase();
	SQLiteDatabase database;
	Random random = new Random(); 
	Context context;
	GameView choicePanel;
	public Button backButton;
	Button challengeButton;
	Button learnButton;
	
	/**
	 * Creates the children with the ids onLayout switches on; none is added until refresh or
	 * enterRomance runs.
	 */
	public MainMenuView(Context context) {
		super(context);
		this.context = context;
		
		// 设置按钮属性
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		
		challengeButton= new Button(context);
		challengeButton.setId(3);
		challengeButton.setBackgroundResource(R.drawable.button_5);
		challengeButton.setTextColor(Color.WHITE);
		challengeButton.setTextSize(22);
		challengeButton.setText("挑战人鱼");
		
		learnButton= new Button(context);
		learnButton.setId(4);
		learnButton.setBackgroundResource(R.drawable.button_5);
		learnButton.setTextColor(Color.WHITE);
		learnButton.setTextSize(22);
		learnButton.setText("素女心经");
		
		choicePanel =new GameView(context);
		choicePanel.setId(2);
	
		// 注册监听对象
		challengeButton.setOnClickListener(new OpenRomanceListener(this));
		learnButton.setOnClickListener(new LearnSkillListener(this));
	}
	
	//启动游戏牌面
	void enterRomance(){
		// A level below 4 only shows an alert; 3 is refused and 4 starts the game.
		int yaoli = helper.queryInt("select sex_dengji from mains");
		if(yaoli<4){
			GameState.showAlert("你需要专家级爱情。","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			// The panel becomes the only child and fills the view through onLayout case 2.
			removeAllViews();
			addView(this.choicePanel);
			this.choicePanel.startGame(PlayRow);
		}
	}
	
	//显示确认弹出窗口
	void showTwoButtonPopup(String message,String btns1,String btns2,AlertDialog.Builder alert){
		AlertView alertView = new AlertView(this.context);
		alertView.setContent(2,message,btns1,btns2);
        PopupWindow pop = new PopupWindow(alertView,GameState.screenWidth,GameState.screenHeight,true);
        pop.setAnimationStyle(android.R.anim.fade_in);
        pop.showAtLocation(alertView, Gravity.CENTER, 0, 0);
        alertView.leftButton.setOnClickListener(new LearnConfirmListener(this,pop));
        alertView.middleButton.setOnClickListener(new PopupDismissListener(this,pop));	
	}
	/**
	 * Passed to GameView.startGame on each challenge.
	 */
	final static int PlayRow = 20;
	
	/**
	 * Adds the learn button only when xingge is 2, xueli is 0 and country 31's book is 0;
	 * learnSkill writes seed*5 there, so with a nonzero seed the button is hidden afterwards.
	 */
	public void refresh(){
		GameState.backgroundDrawable = GameState.loadDrawable(context,R.drawable.bg_renyu);
		this.setBackgroundDrawable(GameState.backgroundDrawable);
		GameState.backgroundDrawable=null;
		this.removeAllViews();
		this.addView(backButton);
		this.addView(challengeButton);
		int amuid = helper.queryInt("select xingge from games");
		int jibie = helper.queryInt("select xueli from games");
		int binghaofa = helper.queryInt("select book from country where id="+31);
		if(amuid==2 && jibie==0&&binghaofa==0){
			this.addView(learnButton);
		}
	}
	//确定学习心经
	void learnSkill(){
		long money = helper.queryLong("select money from games");
		// Money is a long, and the check comes before the deduction; 20,000,000 leaves 5,000,000,
		// while 14,999,999 is refused.
		if(money<15000000L){
			GameState.showAlert("你没有1500万银","确定",new AlertDialog.Builder(this.context),this.context);
		}
		else{
			database =helper.openDatabase();
			database.execSQL("update games set money=money-15000000");
			database.execSQL("update country set book="+GameState.getSeed()*5+" where id="+31);
			// Runs command text 14 with the current seed appended.
			database.execSQL(new StringBuilder(String.valueOf(GameState.getCommand(14))).append(GameState.getSeed()).toString());		
			database.close();	
			GameState.showAlert("你学习到必杀技素女心经","确定",new AlertDialog.Builder(this.context),this.context);
			this.refresh();
		}
		
	}
	
	/**
	 * Places the buttons along the bottom edge: back at the right, challenge 10 pixels from the
	 * left.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count;
		int i;
        View childView;
        
        if(GameState.gameOver){
        	this.refresh();
        	GameState.gameOver=false;
        }

        count=this.getChildCount(); 

	    for (i=0; i<count; i++) {
	       childView = this.getChildAt(i);	      
	      
	       switch (childView.getId()) { 
		       case 0: 
		    	   childView.setVisibility(View.VISIBLE);
		    	   childView.measure(r-l, b-t); 
					  
					childView.layout(r-childView.getMeasuredWidth(), b-childView.getMeasuredHeight(),r, b);
					break;
		       case 1: 
		    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
						  
						childView.layout(r/2-childView.getMeasuredWidth()/2,b/2-childView.getMeasuredHeight()/2,  
								r/2+childView.getMeasuredWidth()/2, b/2+childView.getMeasuredHeight()/2);
						break;
		       case 2: 
		    	   childView.setVisibility(View.VISIBLE);
		    	   childView.measure(r-l, b-t); 
					  
					childView.layout(0, 0,r, b);
					break;
		       case 4: 
		    	   childView.setVisibility(View.VISIBLE);
		    	   childView.measure(r-l, b-t); 
					  
					// Places the learn button 10 pixels right of the challenge button; refresh
					// adds that button earlier, so its right edge is already set in this pass.
					childView.layout(this.challengeButton.getRight()+10, b-childView.getMeasuredHeight(),this.challengeButton.getRight()+10+childView.getMeasuredWidth(), b);
					break;
		       case 3: 
			    	   childView.setVisibility(View.VISIBLE);
			    	   childView.measure(r-l, b-t); 
						  
						childView.layout(10, b-childView.getMeasuredHeight(),childView.getMeasuredWidth()+10, b);
						break;
	       } 
	    }
	}
}
