/*
 * Builds the opposing side for a battle and shows it as a list. reload runs loadEnemies, which
 * replaces GameState.enemyList and fills it with five CharacterData entries chosen by
 * GameState.battleTarget, then attaches a new EnemyListAdapter that reads that shared list. A
 * positive target reads a guaiwu row, -1 a person row, -2 scales bandits by task progress,
 * -3/-13/-14, -5 and -6 use fixed bases with random jitter, and -4 uses fixed boss figures. Every
 * branch except the positive one sets GameState.enemyLevel.
 */
package com.talvovan.battle;

import android.content.Context;
import android.widget.ListView;

import com.talvovan.R;
import com.talvovan.common.CharacterData;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;
import java.util.Vector;

public class EnemyListView extends ListView{
	/**************************************
	 * 敌人对列类
	 */
	EnemyListAdapter adapter;
	Vector<CharacterData> enemies = new Vector<CharacterData>();
	Random random = new Random();
	GameDatabase database = new GameDatabase();
	/**
	 * Indexed by GameState.enemyLevel in the -2 branch, so that level must be 0 to 2 there.
	 */
	String[] levelNames = new String[]{"初级","中级","高级"}; 
	Context context;
	public EnemyListView(Context _context){ 
		super(_context); 
		context = _context;
		// A zero (transparent) cache colour hint keeps the list background visible while
		// scrolling.
		this.setCacheColorHint(0);
	}
	//战斗等级
	int levelBonus(int speed){
		return (speed == 4||speed == 14) ? 75 : 25;
	}
	public void reload(){  
		//确定对方的姓名、图像、属性等
		loadEnemies();
		//创建适配器
		adapter = new EnemyListAdapter(this,context);
		//加载到界面中
		this.setAdapter(adapter);
	}
	/**
	 * Re-attaches a fresh adapter over the current enemyList without reloading it, so a redraw
	 * shows updated stats.
	 */
	public void rebuildAdapter(){
		adapter = new EnemyListAdapter(this,context);
		this.setAdapter(adapter);
	}
	
	void loadEnemies(){
		int level = 0;
		//读取当前回合
		database.queryInt("select huihe from games");
		String enemyName = "";
		// A new Vector is assigned before the branches, so a battleTarget matching none of them
		// leaves the list empty.
		GameState.enemyList = new Vector<CharacterData>();
		// Positive target: the guaiwu row with that id supplies name, tili, zhili and wuli, and
		// all five copies share every field except speed and level.
		if(GameState.battleTarget>0){
			enemyName = database.queryString("select name from guaiwu where id="+GameState.battleTarget);
			level = database.queryInt("select tili from guaiwu where id="+GameState.battleTarget);
				//智力
			int intelligent = database.queryInt("select zhili from guaiwu where id="+GameState.battleTarget);
			//勇猛
			int strong = database.queryInt("select wuli from guaiwu where id="+GameState.battleTarget);
			
			for(int i =0;i<=4;i++){
	         CharacterData c = new CharacterData();
	         c.name = enemyName;
	         // Example: wuli 10 and zhili 9 give sceneId 20 and stage 9*7/3 = 21 by integer
	         // division; tili 15 gives attack and defense 30.
	         c.sceneId = strong*2;
	         c.stage = intelligent*7/3;
	         c.mp = GameState.monsterImages[GameState.battleTarget];
	         c.hp = 55;
	         c.attack = level *2;
	         c.defense = c.attack;
	         c.description ="";
	         c.speed = random.nextInt(4)+1;
	         c.level = levelBonus(c.speed);
	         GameState.enemyList.add(c); 
			}
		}else if(GameState.battleTarget==-1){
			// -1 target reads the base_ columns of the GameState.personId row in person, and stage
			// here uses a plain x3 instead of x7/3.
			GameState.enemyLevel = 5;
			enemyName = database.queryString("select name from person where id="+GameState.personId);
			level = database.queryInt("select base_tili from person where id="+GameState.personId);
				//智力
			int intelligent = database.queryInt("select base_zhili from person where id="+GameState.personId);
			//勇猛
			int strong = database.queryInt("select base_wuli from person where id="+GameState.personId);
			
			for(int i =0;i<=4;i++){
	         CharacterData c = new CharacterData();
	         c.name = enemyName;
	         c.sceneId = strong*2;
	         c.stage = intelligent*3;
	         c.mp = GameState.personImages[GameState.personId];
	         c.hp = 55;
	         c.attack = level *2;
	         c.defense = c.attack;
	         c.description ="";
	         c.speed = random.nextInt(4)+1;
	         c.level = levelBonus(c.speed);
	         GameState.enemyList.add(c);  
			}
		}else if(GameState.battleTarget == -2){//剿匪
			// id4 and status of task 2 (when id1>0) pick the bandit level; with status 0 a random
			// 2 or 3 is used instead of id4.
			int  lastTask = database.queryInt("select id4 from tasks where id=2 and id1>0");
			int count = database.queryInt("select status from tasks where id=2 and id1>0");
			if(count==0){
				lastTask = random.nextInt(2)+2;
			}
			// After subtracting 1 and capping at 2, enemyLevel indexes levelNames; for example, a
			// random 3 becomes level 2.
			lastTask = lastTask -1;
			GameState.enemyLevel = lastTask; 
			if(GameState.enemyLevel>2){
				GameState.enemyLevel = 2;
			}
			enemyName = levelNames[GameState.enemyLevel]+"强盗";
			// Stats grow with the square of the level: level 1 gives point1 and point3 24000 and
			// point2 30000, while level 2 gives 69000 and 75000.
			int point1 = GameState.enemyLevel*GameState.enemyLevel*15000+9000;
			int point2 = GameState.enemyLevel*GameState.enemyLevel*15000+15000;
			int point3 = GameState.enemyLevel*GameState.enemyLevel*15000+9000;
			for(int i =0;i<=4;i++){
		         CharacterData c = new CharacterData();
		         c.name = enemyName;
		         c.sceneId = point3+random.nextInt(100);
		         c.stage = point2+random.nextInt(100);
		         // Each bandit gets a random personImages entry with index 1 to 50.
		         c.mp = GameState.personImages[random.nextInt(50)+1];
		         c.hp = 55;
		         c.attack = point1+random.nextInt(100);
		         c.defense = c.attack;
		         c.description ="";
		         c.speed = random.nextInt(4)+1;
		         c.level = levelBonus(c.speed);
		         GameState.enemyList.add(c);
			}
		}else if(GameState.battleTarget==-3 || GameState.battleTarget==-13 || GameState.battleTarget==-14){
			// The country id comes from the row whose en_name equals currentCountry, with single
			// quotes doubled for the SQL literal; countryImages is then read at countryId-1.
			int countryId = database.queryInt("select id from country where en_name='"+String.valueOf(GameState.currentCountry).replace("'", "''")+"'");
			enemyName = "城主";
			GameState.enemyLevel = 5;
			// Each stat is a base plus 0-999 shared by all five copies, plus a further 0-99 per
			// copy.
			int point1 = 120000+random.nextInt(1000);
			int point2 = 280000+random.nextInt(1000);
			int point3 = 93000+random.nextInt(1000);
			for(int i =0;i<=4;i++){
		         CharacterData c = new CharacterData();
		         c.name = enemyName;
		         c.sceneId = point3+random.nextInt(100);
		         c.stage = point2+random.nextInt(100);
		         c.mp = GameState.countryImages[countryId-1];
		         c.hp = 55;
		         c.attack = point1+random.nextInt(100);
		         c.defense = c.attack;
		         c.description ="";
		         c.speed = random.nextInt(4)+1;
		         c.level = levelBonus(c.speed);
		         GameState.enemyList.add(c);
			}
		}else if(GameState.battleTarget==-4){ 
			GameState.enemyLevel = 4;
			for(int i =0;i<=4;i++){
		         CharacterData c = new CharacterData();
		         c.name = "BOSS";
		         c.sceneId = 169899;
		         c.stage = 299899;
		         c.mp = R.drawable.rulaifo;   
		         if(GameState.currentCountry.equals("kongbu")){
		        	 c.mp = R.drawable.benladeng;
		         }
		         c.hp = 55;
		         c.attack = 239899;
		         c.defense = c.attack;
		         c.description ="";
		         c.speed = random.nextInt(4)+1;
		         c.level = levelBonus(c.speed);
		         GameState.enemyList.add(c);
			}
		}else if(GameState.battleTarget==-5){ 
			int countryId = database.queryInt("select id from country where en_name='"+String.valueOf(GameState.currentCountry).replace("'", "''")+"'");
			enemyName = "馆主";
			GameState.enemyLevel = 5;
			int point1 = 90000+random.nextInt(1000);
			int point2 = 199000+random.nextInt(1000);
			int point3 = 93000+random.nextInt(1000);
			for(int i =0;i<=4;i++){
		         CharacterData c = new CharacterData();
		         c.name = enemyName;
		         c.sceneId = point3+random.nextInt(100);
		         c.stage = point2+random.nextInt(100);
		         // Mirrored index: countryId 1 reads countryImages[24] and countryId 24 reads [0].
		         c.mp = GameState.countryImages[25-countryId];   
		         c.hp = 55;
		         c.attack = point1+random.nextInt(100);
		         c.defense = c.attack;
		         c.description ="";
		         c.speed = random.nextInt(4)+1;
		         c.level = levelBonus(c.speed);
				GameState.enemyList.add(c);
			}
		}else if(GameState.battleTarget==-6){ 
			database.queryInt("select id from country where en_name='"+String.valueOf(GameState.currentCountry).replace("'", "''")+"'");
			enemyName = "武圣";
			GameState.enemyLevel = 5;
			// -6 follows the -3 pattern with higher bases and one fixed drawable.
			int point1 = 180000+random.nextInt(1000);
			int point2 = 259000+random.nextInt(1000);
			int point3 = 183000+random.nextInt(1000);
			for(int i =0;i<=4;i++){
		         CharacterData c = new CharacterData();
		         c.name = enemyName;
		         c.sceneId = point3+random.nextInt(100);
		         c.stage = point2+random.nextInt(100);
		         c.mp = R.drawable.boss_001;    
		         c.hp = 55;
		         c.attack = point1+random.nextInt(100);
		         c.defense = c.attack;
		         c.description ="";
		         c.speed = random.nextInt(4)+1;
		         c.level = levelBonus(c.speed);
		         GameState.enemyList.add(c);
			}
		}
	} 
}
