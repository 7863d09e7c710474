/*
 * Builds a character-creation screen where the player picks a personality, a weapon and a starting
 * status from radio buttons, then writes the choices into the game database. Click listeners get
 * this view, toggle the buttons and store the picks in the personality, education and weapon
 * fields. initDatabase reads those fields and runs SQL built from GameState.sqlStatement prefixes
 * to set up a new game. onLayout places each child by its id, with most buttons positioned from
 * the bounds of a sibling placed earlier.
 */
package com.talvovan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class CharacterCreateView extends ViewGroup{

	Context context;
	TextView titleText;
	Button helpButton;
	GameDatabase dbHelper;
	SQLiteDatabase database;

	/**
	 * Personality choices; the trailing numbers are the view ids that onLayout switches on.
	 */
	RadioButton impulsiveButton;//1
	RadioButton slickButton;//2
	RadioButton riskyButton;//3
	RadioButton steadyButton;//4
	/**
	 * Written to the xingge column by initDatabase. It starts at 3, which earns the +4000
	 * base_tili bonus unless a listener changes it; ResetChoiceListener sets it to 0.
	 */
	int personality = 3;//性格

	RadioButton underdogButton;//5
	RadioButton commonerButton;//6
	RadioButton richButton;//7
	RadioButton selfAbuseButton;//8
	/**
	 * Written to xueli. Only 0 and 1 trigger the reduced starting branches in initDatabase; any
	 * other value, including the default 2, keeps the full starting money and shouming.
	 */
	int education = 2;//学力

	RadioButton swordButton;//9
	RadioButton bladeButton;//10
	RadioButton clubButton;//11
	RadioButton fistButton;//12
	/**
	 * Written to both wuqi and wugong when the game is initialised.
	 */
	int weapon=1;//武器
	
	RadioButton bigButton;//16
	RadioButton shieldSoldierButton;//刀盾兵 13
	RadioButton spearSoldierButton;//长矛兵 14
	RadioButton archerButton;//弓箭兵 15

	public CharacterCreateView(Context context) {
		super(context);

		this.context = context;
		dbHelper = new GameDatabase();
		helpButton = new Button(context);
		helpButton.setText("说明");
		helpButton.setTextSize(17);
		helpButton.setTextColor(Color.WHITE);
		helpButton.setBackgroundResource(R.drawable.button_3);
		// Negative ids keep the title and help button apart from the positive button ids in
		// onLayout's switch.
		helpButton.setId(-2);

		titleText = new TextView(context);
		titleText.setText("请选择你的性格，武器，状况：");
		titleText.setTextColor(Color.WHITE);
		titleText.setId(-1);
		titleText.setTextSize(22);

		impulsiveButton = new RadioButton(context);
		impulsiveButton.setText("冲动型");
		impulsiveButton.setId(1);
		impulsiveButton.setTextSize(22);
		impulsiveButton.setTextColor(Color.WHITE);
		impulsiveButton.setChecked(false);
		
		slickButton = new RadioButton(context);
		slickButton.setText("奸滑型");
		slickButton.setId(2);
		slickButton.setTextSize(22);
		slickButton.setTextColor(Color.WHITE);
		slickButton.setChecked(false);

		riskyButton = new RadioButton(context);
		riskyButton.setText("风骚型");
		riskyButton.setId(3);
		riskyButton.setTextSize(22);
		riskyButton.setTextColor(Color.WHITE);
		riskyButton.setChecked(false);

		steadyButton = new RadioButton(context);
		steadyButton.setText("稳健型");
		steadyButton.setId(4);
		steadyButton.setTextSize(22);
		steadyButton.setTextColor(Color.WHITE);
		steadyButton.setChecked(true);

		underdogButton = new RadioButton(context);
		underdogButton.setText("屌丝");
		underdogButton.setId(5);
		underdogButton.setTextSize(22);
		underdogButton.setTextColor(Color.WHITE);
		underdogButton.setChecked(false);
		
		commonerButton = new RadioButton(context);
		commonerButton.setText("平民");
		commonerButton.setId(6);
		commonerButton.setTextSize(22);
		commonerButton.setTextColor(Color.WHITE);
		commonerButton.setChecked(false);

		richButton = new RadioButton(context);
		richButton.setText("富豪");
		richButton.setId(7);
		richButton.setTextSize(22);
		richButton.setTextColor(Color.WHITE);
		richButton.setChecked(true);
		
		selfAbuseButton = new RadioButton(context);
		selfAbuseButton.setText("自虐");
		selfAbuseButton.setId(8);
		selfAbuseButton.setTextSize(22);
		selfAbuseButton.setTextColor(Color.WHITE);
		selfAbuseButton.setChecked(false);

		swordButton = new RadioButton(context);
		swordButton.setText("长剑");
		swordButton.setId(9);
		swordButton.setTextSize(22);
		swordButton.setTextColor(Color.WHITE);
		swordButton.setChecked(true);
		
		bladeButton = new RadioButton(context);
		bladeButton.setText("大刀");
		bladeButton.setId(10);
		bladeButton.setTextSize(22);
		bladeButton.setTextColor(Color.WHITE);
		bladeButton.setChecked(false);
		
		clubButton = new RadioButton(context);
		clubButton.setText("棍棒");
		clubButton.setId(11);
		clubButton.setTextSize(22);
		clubButton.setTextColor(Color.WHITE);
		clubButton.setChecked(false);

		fistButton = new RadioButton(context);
		fistButton.setText("拳头");
		fistButton.setId(12);
		fistButton.setTextSize(22);
		fistButton.setTextColor(Color.WHITE);
		fistButton.setChecked(false);

		bigButton = new RadioButton(context);
		bigButton.setText("大");
		bigButton.setId(16);
		bigButton.setTextSize(22);
		bigButton.setTextColor(Color.WHITE);
		bigButton.setChecked(false);

		shieldSoldierButton = new RadioButton(context);
		shieldSoldierButton.setText("刀盾兵");
		shieldSoldierButton.setId(13);
		shieldSoldierButton.setTextSize(22);
		shieldSoldierButton.setTextColor(Color.WHITE);
		shieldSoldierButton.setChecked(true);

		spearSoldierButton = new RadioButton(context);
		spearSoldierButton.setText("长矛兵");
		spearSoldierButton.setId(14);
		spearSoldierButton.setTextSize(22);
		spearSoldierButton.setTextColor(Color.WHITE);
		spearSoldierButton.setChecked(false);
	
		archerButton = new RadioButton(context);
		archerButton.setText("弓箭兵");
		archerButton.setId(15);
		archerButton.setTextSize(22);
		archerButton.setTextColor(Color.WHITE);
		archerButton.setChecked(false);
		
		// Must run after every view above exists, because addChildViews adds the fields directly.
		addChildViews();

		// The buttons sit directly in this ViewGroup rather than a RadioGroup, so the platform
		// does not uncheck siblings; each listener gets this view so it can clear the other
		// buttons and update the choice fields itself.
		impulsiveButton.setOnClickListener(new ResetChoiceListener(this));
		slickButton.setOnClickListener(new GroupOneClickListener(this));
		riskyButton.setOnClickListener(new GroupTwoClickListener(this));
		steadyButton.setOnClickListener(new GroupThreeClickListener(this));
		
		underdogButton.setOnClickListener(new StanceZeroClickListener(this));
		commonerButton.setOnClickListener(new StanceOneClickListener(this));
		richButton.setOnClickListener(new SelectModeTwoListener(this));
		selfAbuseButton.setOnClickListener(new SelectModeThreeListener(this));


		swordButton.setOnClickListener(new SelectLevelOneListener(this));
		bladeButton.setOnClickListener(new ModeTwoClickListener(this));
		clubButton.setOnClickListener(new ModeThreeClickListener(this));
		fistButton.setOnClickListener(new ModeFourClickListener(this));

		helpButton.setOnClickListener(new StyleInfoClickListener(this));
	}

	/**
	 * The add order (title, help, personality, weapons, status) matters: onLayout walks children
	 * by index, and each button reads the bounds of one added before it, which must already be
	 * laid out in the same pass.
	 */
	void addChildViews()
	{
		this.setBackgroundDrawable(GameState.mainBackground);

		this.addView(titleText);
		this.addView(helpButton);

		this.addView(impulsiveButton);
		this.addView(slickButton);
		this.addView(riskyButton);
		this.addView(steadyButton);

		this.addView(swordButton);
		this.addView(bladeButton);
		this.addView(clubButton);
		this.addView(fistButton);

		this.addView(underdogButton);
		this.addView(commonerButton);
		this.addView(richButton);
		this.addView(selfAbuseButton);
	
	}

	/**
	 * Creates the new character from the current choices. It runs the base updates first and then
	 * the personality and education overrides, so the later statements replace the defaults. It
	 * closes the connection before dbHelper.resetTasks() and reopens it afterwards for the final
	 * batch.
	 */
	public void initDatabase()
	{
		//---创建角色---
		database=dbHelper.openDatabase(); 

		// Each sqlStatement prefix is followed directly by assignment text, so it must end where a
		// SET list can start. This line stores the three choices along with starting defaults such
		// as money=25000000 and huihe=1.
		database.execSQL(GameState.sqlStatement(23)+" fojiao=0,jidu=0,yisilan=0,xingge="+personality+",xueli="+education+",wuqi="+
				weapon+",money=25000000,huihe=1,times=0,ditu=1,horse=4,diqu='beijing',ditu=1");

		database.execSQL(GameState.sqlStatement(25)+" name='小飞侠',shengwang=0,shouming=30000,dengji=0,sex_dengji=1,black=0,sword_class=1,sword_jingyan=0,sex_class=1,sex_jingyan=0,base_zhili=1000,base_wuli=1000,base_tili=1000,wugong="+
				weapon);

		// Example: with personality 3, base_tili goes from the 1000 set just above to 5000.
		if(personality==3){
			database.execSQL(GameState.sqlStatement(25)+" base_tili=base_tili+4000");	
		}
		
		// Education 0 sets money 250000 and shouming 10000; education 1 sets money 2500000 and
		// shouming 20000 and applies narrower status and sex updates limited by id. Other values
		// keep 25000000 and 30000.
		if(education==0){
			database.execSQL(GameState.sqlStatement(31)+" status=0");
			database.execSQL(GameState.sqlStatement(32)+" sex=3");
			database.execSQL(GameState.sqlStatement(25)+" shouming=10000");
			database.execSQL(GameState.sqlStatement(23)+" money=250000");
		}else if(education==1){
			database.execSQL(GameState.sqlStatement(31)+" status=0");
			database.execSQL(GameState.sqlStatement(31)+" status=1 where id in(91)");
			database.execSQL(GameState.sqlStatement(32)+" sex=3 where id not in(4,7)");
			database.execSQL(GameState.sqlStatement(23)+" money=2500000");
			database.execSQL(GameState.sqlStatement(25)+" shouming=20000");
		}
		// These two statements run for every education value. home is cleared on all rows before
		// only id 18 gets home=1.
		database.execSQL(GameState.sqlStatement(20)+" status=0");
		database.execSQL(GameState.sqlStatement(21)+" home=0");
		database.execSQL(GameState.sqlStatement(21)+" home=1 where id=18");
		database.close();

		dbHelper.resetTasks();

		database=dbHelper.openDatabase(); 

		// Statement 1 runs without the suffix; statements 2 to 10 each get GameState.sqlSuffix()
		// appended.
		database.execSQL(GameState.sqlStatement(1));
		database.execSQL(GameState.sqlStatement(2)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(3)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(4)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(5)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(6)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(7)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(8)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(9)+GameState.sqlSuffix());
		database.execSQL(GameState.sqlStatement(10)+GameState.sqlSuffix());


		database.close();

	}
	/**
	 * Every child is made visible, measured and placed at absolute offsets. A child whose id has
	 * no case is neither measured nor laid out.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		int numberOfChildren = getChildCount();

		for (int i = 0; i < numberOfChildren; i++) {
			View child = getChildAt(i);
			switch(child.getId())
			{
			case -1:
				child.setVisibility(View.VISIBLE);		
				// A plain pixel count passed as a measure spec carries the UNSPECIFIED mode bits,
				// so the child measures to its natural size.
				child.measure(r - l, b - t);
				child.layout(50, 10, 50+child.getMeasuredWidth(), 10+child.getMeasuredHeight());
				break;
			case -2:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// The help button sits 10px right of the title. Example: a title 400px wide at
				// left 50 ends at 450, so help starts at 460 with top 10.
				child.layout(titleText.getRight()+10, 10, titleText.getRight()+10+child.getMeasuredWidth(), 10+child.getMeasuredHeight());
				break;
			case 1:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// The first personality button is aligned under the title's left edge, 10px below
				// the help button; each later personality button stacks 10px under the one before
				// it.
				child.layout(titleText.getLeft(), 10+helpButton.getBottom(), titleText.getLeft()+child.getMeasuredWidth(), 10+helpButton.getBottom()+child.getMeasuredHeight());
				break;
			case 2:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(impulsiveButton.getLeft(), 10+impulsiveButton.getBottom(), impulsiveButton.getLeft()+child.getMeasuredWidth(), 10+impulsiveButton.getBottom()+child.getMeasuredHeight());
				break;
			case 3:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(slickButton.getLeft(), 10+slickButton.getBottom(), slickButton.getLeft()+child.getMeasuredWidth(), 10+slickButton.getBottom()+child.getMeasuredHeight());
				break;
			case 4:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(riskyButton.getLeft(), 10+riskyButton.getBottom(), riskyButton.getLeft()+child.getMeasuredWidth(), 10+riskyButton.getBottom()+child.getMeasuredHeight());
				break;
			case 5:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// The status column starts 10px right of the sword button, so the weapon buttons
				// must be placed before it; addChildViews adds them first.
				child.layout(10+(swordButton.getRight()), 10+(helpButton.getBottom()), 10+(swordButton.getRight())+child.getMeasuredWidth(), 10+(helpButton.getBottom())+child.getMeasuredHeight());
				break;
			case 6:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(underdogButton.getLeft(), 10+underdogButton.getBottom(), underdogButton.getLeft()+child.getMeasuredWidth(), 10+underdogButton.getBottom()+child.getMeasuredHeight());
				break;
			case 7:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(commonerButton.getLeft(), 10+commonerButton.getBottom(), commonerButton.getLeft()+child.getMeasuredWidth(), 10+commonerButton.getBottom()+child.getMeasuredHeight());
				break;
			case 8:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// The last status button takes its left from underdogButton and its top from
				// richButton, which keeps the column aligned.
				child.layout(underdogButton.getLeft(), 10+richButton.getBottom(), underdogButton.getLeft()+child.getMeasuredWidth(), 10+richButton.getBottom()+child.getMeasuredHeight());
				break;
			case 9:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// The weapon column starts 10px right of impulsiveButton, level with the first
				// personality button.
				child.layout(10+(impulsiveButton.getRight()), 10+(helpButton.getBottom()), 10+(impulsiveButton.getRight())+child.getMeasuredWidth(), 10+(helpButton.getBottom())+child.getMeasuredHeight());
				break;
			case 10:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(swordButton.getLeft(), 10+(swordButton.getBottom()), swordButton.getLeft()+child.getMeasuredWidth(), 10+(swordButton.getBottom())+child.getMeasuredHeight());
				break;
			case 11:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(bladeButton.getLeft(), 10+(bladeButton.getBottom()), bladeButton.getLeft()+child.getMeasuredWidth(), 10+(bladeButton.getBottom())+child.getMeasuredHeight());
				break;
			case 12:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(clubButton.getLeft(), 10+(clubButton.getBottom()), clubButton.getLeft()+child.getMeasuredWidth(), 10+(clubButton.getBottom())+child.getMeasuredHeight());
				break;
			case 13:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				// Ids 13 to 16 form a column at the same position as the status column, stacked by
				// the same 10px rule, with 16 placed under the archer button.
				child.layout(10+(swordButton.getRight()), 10+(helpButton.getBottom()), 10+(swordButton.getRight())+child.getMeasuredWidth(), 10+(helpButton.getBottom())+child.getMeasuredHeight());
				break;
			case 14:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(shieldSoldierButton.getLeft(), 10+(shieldSoldierButton.getBottom()), shieldSoldierButton.getLeft()+child.getMeasuredWidth(), 10+(shieldSoldierButton.getBottom())+child.getMeasuredHeight());
				break;
			case 15:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(spearSoldierButton.getLeft(), 10+(spearSoldierButton.getBottom()), spearSoldierButton.getLeft()+child.getMeasuredWidth(), 10+(spearSoldierButton.getBottom())+child.getMeasuredHeight());
				break;
			case 16:
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(spearSoldierButton.getLeft(), 10+(archerButton.getBottom()), spearSoldierButton.getLeft()+child.getMeasuredWidth(), 10+(archerButton.getBottom())+child.getMeasuredHeight());
				break;
			// Id 0 fills the view's whole box.
			case 0:	
				child.setVisibility(View.VISIBLE);		
				child.measure(r - l, b - t);
				child.layout(0,0,r,b);
				break;	
		
			}
		}
	}



}
