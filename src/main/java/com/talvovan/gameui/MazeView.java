/*
 * Shows a 9-by-5 maze as 45 ImageView tiles and keeps each tile's state in the parallel cells
 * array: -3 hero, -2 entrance, -1 wall, 0 empty, positive a monster id. initBoard must run first;
 * it fills cells, sets the images, gives each tile a CellClickListener and adds the tiles as
 * children, which onLayout places by view id. Taps then reach moveHero, onMonsterClick or
 * finishTraining, which change cells and tile images together. The ending paths write to the game
 * database or GameState, set mazeFinished and remove all tiles.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class MazeView extends ViewGroup{
	
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase db;
    Context context;
    
    /**
     * Null until initBoard; index i is row i / 9, column i % 9, and matches the tile with id i.
     */
    int [] cells;
    ImageView[] tiles = new ImageView[45];
    
    int[]  tileImages = {
    		R.drawable.guaiwu01, R.drawable.guaiwu02, R.drawable.guaiwu03,
    		R.drawable.guaiwu04, R.drawable.guaiwu05, R.drawable.guaiwu06,
    		R.drawable.guaiwu07, R.drawable.guaiwu08, R.drawable.guaiwu09,
    		R.drawable.guaiwu10, R.drawable.guaiwu11, R.drawable.guaiwu12,
    		R.drawable.guaiwu13, R.drawable.guaiwu14, R.drawable.guaiwu15,
    		R.drawable.guaiwu16, R.drawable.guaiwu17, R.drawable.guaiwu18,
    		R.drawable.guaiwu19, R.drawable.guaiwu20, R.drawable.guaiwu21
    };
    
    Random random = new Random();
    int screenWidth = GameState.screenWidth;
    int screenHeight = GameState.screenHeight;
    
    public MazeView(Context context){
    	super(context);
    	this.context = context;
    	
    	// Each tile's id is its cell index; onLayout reads the id to place the tile, so ids must
    	// stay 0 to 44.
    	for ( int i = 0; i < 45; i++){
    		tiles[i] = new ImageView(context);
    		tiles[i].setId(i);
    	}
    }
    
    /* 弹出退出警告框（含取消按钮）*/
	public Boolean showPopup(String hint1, String hint3, String hint4, AlertDialog.Builder ad){
        
        //动态生成需要显示的view
		AlertView view = new AlertView(context);    
		view.setContent(2, hint1, hint3, hint4 );
    	
    	final PopupWindow popup = new PopupWindow(view, GameState.screenWidth, GameState.screenHeight, true);  
        popup.setAnimationStyle(android.R.anim.fade_in);
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        
        //退出迷宫确认
        view.leftButton.setOnClickListener(new ResetClickListener(this, popup));
        
        //取消退出迷宫
        view.middleButton.setOnClickListener(new PopupDismissClickListener(this, popup));
        
        return true;
	}
    
	/*	迷宫初始化  */
    public void initBoard(){
    	// The drawable passes through the shared GameState field, and that field is cleared right
    	// after, so it stops holding the drawable.
    	GameState.tempDrawable = GameState.loadDrawable(context, R.drawable.migong05);
    	this.setBackgroundDrawable(GameState.tempDrawable);
    	GameState.tempDrawable = null;
    	
    	// Walls fill row 1 columns 0 to 7 and row 3 columns 1 to 8, leaving one path: from the
    	// hero at 44 left to 36, up through 27 to 18, right to 26, up through 17 to 8, then left
    	// to the entrance at 0.
    	cells = new int[45];
    	cells[0] = -2;	//藏宝库入口
    	cells[9] = -1;	//不可通行处
    	cells[10] = -1;
    	cells[11] = -1;
    	cells[12] = -1;
    	cells[13] = -1;
    	cells[14] = -1;
    	cells[15] = -1;
    	cells[16] = -1;
    	cells[28] = -1;
    	cells[29] = -1;
    	cells[30] = -1;
    	cells[31] = -1;
    	cells[32] = -1;
    	cells[33] = -1;
    	cells[34] = -1;
    	cells[35] = -1;
    	cells[44] = -3;	//初始位置
    	
    	//在空格子上随机生成怪物
    	for	(int i = 0; i < 45; i++){
    		if ( cells[i] == 0 ){		//空格子
    			if ( i > 0 ){		//不是第一个格子
    				if ( random.nextInt(9) < 9){	//生成怪物
    					// monster is 15 to 20 and picks the image; the stored value is monster +
    					// 1, so 16 to 21, which onMonsterClick uses as the guaiwu id.
    					int monster = random.nextInt(6) + 15;
    					tiles[i].setImageResource(tileImages[monster]);//随机选一个怪物图
    					cells[i] = monster + 1;  //怪物值
    				}
    				else
    					tiles[i].setImageResource(R.drawable.diban);// 空处
    			}
    			else          tiles[i].setImageResource(R.drawable.diban);// 空处
    		}
    		else if ( cells[i] == -2 )
    			tiles[i].setImageResource(R.drawable.baoxiang);//藏宝库图
    		else if ( cells[i] == -1 )
    			tiles[i].setImageResource(R.drawable.dizhuan);// 不可通行处
    		else if ( cells[i] == -3 )
    			tiles[i].setImageResource(R.drawable.zhujiao);// 主角处
    		
    		tiles[i].setOnClickListener(new CellClickListener(this, i));
    	}
    	
    	// Clearing first lets initBoard run again: addView on a tile that still has this parent
    	// would throw.
    	removeAllViews();
		for(int j = 0; j < 45; j++) 
			addView(tiles[j]);
    }
    
    /*	完成试练任务	*/
    void finishTraining(int i){
    	// Statements are built by appending to GameState text fragments; home is set to 8 times
    	// currentProgress, e.g. progress 3 stores 24.
    	db = dbHelper.openDatabase();
    	db.execSQL(GameState.getText(21) + " home=" + (8 * GameState.currentProgress()) + " where en_name='" + GameState.currentCountry + "'");
    	db.execSQL(GameState.getStatement(12) + GameState.currentProgress());
    	// Rank is 2 to 7 and is also passed to gradeName for the message.
    	int rank = random.nextInt(6) + 2;				//坐骑级别
    	db.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,37," + rank + ",0,0,0)");//给主角增加一件坐骑
    	
    	db.execSQL(GameState.getText(10) + GameState.currentProgress());

    	db.close();
    	GameState.showMessage("你通过" + GameState.sectName + "试炼了！\n获得" + GameState.gradeName(rank) + "神兽坐骑。", 
    			GameState.getText(-1), new AlertDialog.Builder(context), context);
    	// Setting the flag and removing the tiles leaves an empty view until initBoard runs again.
    	GameState.mazeFinished = true;
    	removeAllViews();
    }
    
    /* 战斗失败回城 */
    void handleDefeat(){
    	// The flag is cleared before the database work, so a later close of the battle popup
    	// applies no second penalty.
    	if( GameState.battleLost ){
    		GameState.battleLost = false;
    		db = dbHelper.openDatabase();
    		// Integer arithmetic truncates: 95 becomes 855 / 10 = 85.
    		db.execSQL(GameState.getText(25) + " shouming=shouming*9/10");	//寿命减少
    		db.execSQL(GameState.getStatement(16) + GameState.currentProgress());
    		db.close();
        	GameState.showMessage("你被击败自动退出地下城，\n寿命减少了10%。", "确定", new AlertDialog.Builder(context), context);
        	GameState.mazeFinished = true;
        	removeAllViews();
    	}
    }
    
    
    /*	主角相邻时
     * 	移动到该格子  	*/
    void moveHero(int i){
    	// Moves the hero in only from an adjacent tile in the same row or column: right, left,
    	// below, above.
    	if ( (i+1 < 45) && (i % 9 != 8) && ((cells[i+1] == -3) )){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i+1].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i+1] = 0;
    	}
    	// The column guards stop wrap across rows: without i % 9 != 0, tapping 9 would match a
    	// hero at 8, the end of the row above.
    	if ( (i > 0) && (i % 9 != 0) && ((cells[i-1] == -3) )){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i-1].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i-1] = 0;
    	}
    	// Vertical neighbors need only range checks. Each branch clears the hero's old cell, so at
    	// most one branch matches per tap.
    	if ( (i+9 < 45) && ((cells[i+9] == -3) )){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i+9].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i+9] = 0;
    	}
    	if ( (i-9 >= 0) && ((cells[i-9] == -3) )){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i-9].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i-9] = 0;
    	}
    }
    
    /* 获取对战 */
    void showInfoPopup(){
		BattleView layout = GameState.battleView;
		
		layout.prepare();
		final PopupWindow mPopupWindow = new PopupWindow(layout, GameState.screenWidth, GameState.screenHeight, true);
        mPopupWindow.setAnimationStyle(android.R.anim.fade_in);
        mPopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	   
		// Closing the battle always runs handleDefeat, which acts only when the battle set
		// GameState.battleLost.
		layout.closeButton.setOnClickListener(new PopupDismissRetryListener(this, mPopupWindow));

    }
    
    void onMonsterClick(int i){
    	// Read before the moves below overwrite cells[i] with -3; it is the monster id used for
    	// the queries and as battleTarget.
    	int cbzk = cells[i];		//获取怪物值
    	Boolean ss = false;
    	//判断文曲是否在此怪物上下左右
    	if ( (i+1 < 45) && (i % 9 != 8) && (cells[i+1] == -3) ){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i+1].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i+1] = 0;
    		ss = true;
    	}
    	if ( (i > 0) && (i % 9 != 0) && (cells[i-1] == -3) ){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i-1].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i-1] = 0;
    		ss = true;
    	}
    	if ( (i+9 < 45) && (cells[i+9] == -3) ){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i+9].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i+9] = 0;
    		ss = true;
    	}
    	if ( (i-9 >= 0) && (cells[i-9] == -3) ){
    		tiles[i].setImageResource(R.drawable.zhujiao);
    		tiles[i-9].setImageResource(R.drawable.diban);
    		cells[i] = -3;
    		cells[i-9] = 0;
    		ss = true;
    	}
    	
		// The stats are queried on both paths but shown only when the hero is not adjacent.
		String name = dbHelper.queryString("select name from guaiwu where id=" + cbzk );//获取怪物名
		
		int tl = dbHelper.queryInt("select tili from guaiwu where id=" + cbzk);//获取怪物体力值
		int zl = dbHelper.queryInt("select zhili from guaiwu where id=" + cbzk);//获取怪物智力值
		int wl = dbHelper.queryInt("select wuli from guaiwu where id=" + cbzk);//获取怪物防御基础值
		
    	// Adjacent starts a battle; otherwise the card shows tl * 2, zl * 3 and wl * 2, e.g. tl 50
    	// shows 100.
    	if ( ss ){
        	GameState.battleTarget = cbzk;
        	GameState.battleType = 3;
        	this.showInfoPopup();
    	}
    	else
    		GameState.showMessage( name + "\n体力：" + tl * 2 + "\n攻击：" + zl * 3
    				+ "\n防御：" + wl * 2, "确定",new AlertDialog.Builder(context), context);
 
    }

	/*	子控件自定义布局 	*/
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {   
     	// Each tile sits in column id % 9 and row id / 9, r / 9 wide and b / 5 tall; e.g. id 20
     	// gets left 2r/9, top 2b/5, right 3r/9, bottom 3b/5.
     	int count = getChildCount();    
     	for(int i = 0; i < count; i++){    
     		View  child = (View) getChildAt(i);    
     		child.setVisibility(View.VISIBLE);    
     		child.measure((r - l), (b - t));  
     		if( child.getId() < 0) child.layout(0, 0, r, b); 
     		
     		for ( int k = 0; k < 9; k++ )
				if (child.getId() == k)
     				child.layout((k % 9) * r / 9, 0, (k % 9 + 1) * r / 9, b / 5); //绘制迷宫第一排
     		for ( int k = 9; k < 18; k++ )
				if (child.getId() == k)
     				child.layout((k % 9) * r / 9, b / 5, (k % 9 + 1) * r / 9, b * 2 / 5);//绘制迷宫第二排
     		for ( int k = 18; k < 27; k++ )
				if (child.getId() == k)
     				child.layout((k % 9) * r / 9, b * 2 / 5, (k % 9 + 1) * r / 9, b * 3 / 5);//绘制迷宫第三排
     		for ( int k = 27; k < 36; k++ )
				if (child.getId() == k)
     				child.layout((k % 9) * r / 9, b * 3 / 5, (k % 9 + 1) * r / 9, b * 4 / 5);//绘制迷宫第四排
     		for ( int k = 36; k < 45; k++ )
				if (child.getId() == k)
     				child.layout((k % 9) * r / 9, b * 4 / 5, (k % 9 + 1) * r / 9, b);//绘制迷宫第五排
     		
     	}
	}

}
