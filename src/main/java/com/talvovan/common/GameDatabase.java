/*
 * Serves the save database to the game. loadRoles builds the party's fighting stats from person,
 * mains, wupin, shangdian and country rows. applyTaskReward and settleTurn write the end of a
 * delivery and the end of a day. The query helpers each open their own connection and assign it to
 * the shared db field, while the larger methods keep a local connection from openDatabase and call
 * helpers in between. The two never share a connection, so a helper closing its own leaves the
 * caller's open.
 */
package com.talvovan.common;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvovan.R;

import java.util.Random;
import java.util.Vector;

/**
 * Wraps one SQLite file in the app's files dir; each query helper opens and closes its own
 * connection, so no connection outlives a call.
 */
public class GameDatabase {
	/**
	 * Only the query helpers assign this; loadRoles, applyTaskReward, resetTasks and settleTurn
	 * use a local connection instead.
	 */
	private SQLiteDatabase db;
	Random random=new Random();
	/**
	 * The file TalvovanActivity copied into the running activity's files dir; resolved on each
	 * open, since helpers are built before that activity exists.
	 */
	private String dbPath() { return GameState.activity.getFilesDir() + "/" + GameState.saveFileName; }

	/**
	 * The caller must close the returned connection; every writing method here closes its own
	 * before it returns.
	 */
	public SQLiteDatabase openDatabase() { 
		 return SQLiteDatabase.openOrCreateDatabase(dbPath(), null);
	}

	/**
	 * Returns the first column of the first row, trimmed, or "" on any failure, including an empty
	 * result or a null value.
	 */
	public String queryString(String sql) {
		String temp = "";
		Cursor cursor = null;
		try {
			// Reassigns the shared db field, so a query helper called mid-method closes its own
			// connection, not the caller's local one.
			db = SQLiteDatabase.openOrCreateDatabase(dbPath(), null);

			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();
			temp = cursor.getString(0).trim();

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return temp;
	}
	//读取角色
	public Vector<CharacterData> loadRoles(int viewtype){
		Vector<CharacterData> pp = new Vector<CharacterData>();
		CharacterData p = null;
		SQLiteDatabase db = this.openDatabase();
		// queryInt opens and closes its own connection, so the local db opened above stays usable.
		int roleCount=queryInt("select count(*) from person a where a.status=2");
		// Pads with blank entries so there are always at least four fixed-slot entries ahead of
		// the members, e.g. 1 member gives 3 blanks.
		if (roleCount<4){
			for (int i=0;i<4-roleCount;i++){
				p = new CharacterData();
				p.name ="";
				p.sceneId =0;
				p.stage=0;
				p.attack=0;
				p.defense=0;
				p.mp = 0;
				pp.add(p);
			}
			
		}
		Cursor c ;
		// The base_tili order decides the party order, and with it which member firstStanding in
		// BattleView treats as the front.
		c = db.rawQuery("SELECT a.base_wuli,a.base_tili,a.base_zhili,a.name,a.id,dengji,wuqi FROM person a where a.status=2 order by base_tili desc"
			    ,null); 
	    // The do/while runs only when there is at least one status-2 row.
	    boolean hasRows = c.moveToFirst();
	    int power,strength,intelligent,roleId,level,weapon;
	    String name;
	    if (hasRows) do { 
            power = c.getInt(0);
            strength = c.getInt(1);
            intelligent = c.getInt(2);
            roleId = c.getInt(4);
            level = c.getInt(5);
            weapon = c.getInt(6);
	     	name = c.getString(3); 
	     	
	     	//腰带增加的武力
			int yaodai_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person="+roleId);
		    int yaodai_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person="+roleId);
		    int yaodai_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person="+roleId);
		    // Grade (dengji) and gem (baoshi) each go through calcBonus, and the sum is added to
		    // the item's base value.
		    int yaodai_bonus=GameState.calcBonus(yaodai_dengji)+GameState.calcBonus(yaodai_baoshi);
		    yaodai_wuli=yaodai_wuli+yaodai_bonus;
		    //头盔，鞋袜，手套增加的武力
		    int tk_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person="+roleId);
		    int tk_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person="+roleId);
		    int tk_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person="+roleId);
		    int tk_bonus=GameState.calcBonus(tk_dengji)+GameState.calcBonus(tk_baoshi);
		    tk_wuli=tk_wuli+tk_bonus;
		    //谋略书籍增加的智力
		    int mlsj_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person="+roleId);
		    int mlsj_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person="+roleId);
		    int mlsj_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person="+roleId);
		    int mlsj_bonus=GameState.calcBonus(mlsj_dengji)+GameState.calcBonus(mlsj_baoshi);
		    mlsj_zhili=mlsj_zhili+mlsj_bonus;
		    //项链和玉佩增加的智力
		    int xlyp_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person="+roleId);
		    int xlyp_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person="+roleId);
		    int xlyp_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person="+roleId);
		    int xlyp_bonus=GameState.calcBonus(xlyp_dengji)+GameState.calcBonus(xlyp_baoshi);
		    xlyp_zhili=xlyp_zhili+xlyp_bonus;
		    //披风和铠甲增加的武力
		    int pfkj_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person="+roleId);
		    int pfkj_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person="+roleId);
		    int pfkj_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person="+roleId);
		    int pfkj_bonus=GameState.calcBonus(pfkj_dengji)+GameState.calcBonus(pfkj_baoshi);
		    pfkj_wuli=pfkj_wuli+pfkj_bonus;
		    //马匹增加的体力
		    int mp_tili = queryInt("select b.tili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person="+roleId);
		    int mp_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person="+roleId);
		    int mp_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person="+roleId);
		    int mp_bonus=GameState.calcBonus(mp_dengji)+GameState.calcBonus(mp_baoshi);
		    mp_tili=mp_tili+mp_bonus;
		    //兵器增加的智力
		    int bq_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person="+roleId);
		    int bq_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person="+roleId);
		    int bq_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person="+roleId);
		    int bq_bonus=GameState.calcBonus(bq_dengji)+GameState.calcBonus(bq_baoshi);
		    bq_zhili=bq_zhili+bq_bonus;	     	
	     	p = new CharacterData();
	     	p.name = name;
	     	// sceneId, stage, attack and mp here hold intelligence, power, stamina and portrait
	     	// rather than what their names suggest.
	     	p.sceneId = intelligent + mlsj_zhili +xlyp_zhili +bq_zhili;
	     	// Each matching country row adds 15000 to a member's power, but only 5000 to the main
	     	// character's further down.
	     	int wc_wbonus=(queryInt("select count(*) from country where id<25 and book="+GameState.currentSaveId()*7+" and bookw="+weapon))*15000;
	     	// Country ids 25 and 26 fall in neither count.
	     	int sf_wbonus=(queryInt("select count(*) from country where id>26 and book="+GameState.currentSaveId()*7+" and bookw="+weapon))*20000;
	     	// Level scales equipped power by (level+10)/10 in integer math, e.g. 50 power at level
	     	// 5 gives 75; the country bonuses are added after and are not scaled.
	     	p.stage = (power +yaodai_wuli + tk_wuli + pfkj_wuli)*(level+10)/10+wc_wbonus+sf_wbonus;
	     	// Current and full stamina start equal, so every load brings a member back to full.
	     	p.attack = strength + mp_tili;
	     	p.defense = strength + mp_tili;  
	     	// Ids above portraitOffset are shifted down to index the portrait table; any other id
	     	// must already be within it.
	     	if (roleId > GameState.portraitOffset) {
	     		// Ids above portraitOffset are used as an index after the offset is subtracted;
	     		// any other id is used as it is.
	     		p.mp = GameState.portraits[roleId - GameState.portraitOffset];	
	     	}
	     	else{
	     		p.mp = GameState.portraits[roleId];
	     	}
	     	pp.add(p); 
	     } while (c.moveToNext());
	    c.close();
	    //读取主角
	    c = db.rawQuery("SELECT a.base_wuli,a.base_tili,a.base_zhili FROM mains a"
			    ,null);
	    c.moveToFirst();
	    power = c.getInt(0);
        strength = c.getInt(1);
        intelligent = c.getInt(2);
   	    c.close();
   	    //腰带增加的武力
		int yaodai_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
	    int yaodai_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
	    int yaodai_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
	    int yaodai_bonus=GameState.calcBonus(yaodai_dengji)+GameState.calcBonus(yaodai_baoshi);
	    yaodai_wuli=yaodai_wuli+yaodai_bonus;
	    //头盔，鞋袜，手套增加的武力
	    int tk_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
	    int tk_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
	    int tk_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
	    int tk_bonus=GameState.calcBonus(tk_dengji)+GameState.calcBonus(tk_baoshi);
	    tk_wuli=tk_wuli+tk_bonus;
	    //谋略书籍增加的智力
	    int mlsj_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
	    int mlsj_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
	    int mlsj_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
	    int mlsj_bonus=GameState.calcBonus(mlsj_dengji)+GameState.calcBonus(mlsj_baoshi);
	    mlsj_zhili=mlsj_zhili+mlsj_bonus;
	    //项链和玉佩增加的智力
	    int xlyp_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
	    int xlyp_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
	    int xlyp_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
	    int xlyp_bonus=GameState.calcBonus(xlyp_dengji)+GameState.calcBonus(xlyp_baoshi);
	    xlyp_zhili=xlyp_zhili+xlyp_bonus;
	    //披风和铠甲增加的武力
	    int pfkj_wuli = queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
	    int pfkj_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
	    int pfkj_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
	    int pfkj_bonus=GameState.calcBonus(pfkj_dengji)+GameState.calcBonus(pfkj_baoshi);
	    pfkj_wuli=pfkj_wuli+pfkj_bonus;
	    //马匹增加的体力
	    int mp_tili = queryInt("select b.tili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
	    int mp_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
	    int mp_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
	    int mp_bonus=GameState.calcBonus(mp_dengji)+GameState.calcBonus(mp_baoshi);
	    mp_tili=mp_tili+mp_bonus;
	    //兵器增加的智力
	    int bq_zhili = queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
	    int bq_dengji = queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
	    int bq_baoshi = queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
	    int bq_bonus=GameState.calcBonus(bq_dengji)+GameState.calcBonus(bq_baoshi);
	    bq_zhili=bq_zhili+bq_bonus;	     	
   	    p = new CharacterData(); 
   	    // Gets "" when no name can be read, and the cut below then leaves it as it is.
   	    String str = queryString("select name from mains");
   	    // Names longer than three characters are cut to three for display.
   	    if (str.length()>3) str =str.substring(0,3); 
   	    p.name = str;
	    p.sceneId = intelligent + mlsj_zhili +xlyp_zhili +bq_zhili;
	    // weapon is reused for the main character, taken from games.wuqi instead of a person row.
	    weapon=queryInt("select wuqi from games");
	    int wc_wbonus=(queryInt("select count(*) from country where id<25 and book="+GameState.currentSaveId()*7+" and bookw="+weapon))*5000;
	    int sf_wbonus=(queryInt("select count(*) from country where id>26 and book="+GameState.currentSaveId()*7+" and bookw="+weapon))*20000;
	    // The main character has no level multiplier, unlike the members.
	    p.stage = (power +yaodai_wuli + tk_wuli + pfkj_wuli+wc_wbonus)+sf_wbonus;
	    // xingge 0 triples the main character's final power, country bonuses included.
	    if (queryInt("select xingge from games")==0) p.stage = p.stage*3;
	    p.attack = strength + mp_tili;
	    p.defense = strength + mp_tili; 
    	// Here mp holds a drawable id directly, not an entry of GameState.portraits.
    	p.mp = R.drawable.xingxiang;
    	pp.add(p);
		db.close();
		return pp;

	}
	
	
	//检查送货任务是否完成并发放奖励
	public void applyTaskReward(Context context) {
		SQLiteDatabase db = this.openDatabase();
		int status, id,diqu_id,shengwang;
		status=queryInt("select status from tasks where id=2");
		if (status==1){
			id = queryInt("select id2 from tasks where id=2");
			diqu_id=queryInt("select id3 from tasks where id=2");
			shengwang=queryInt("select id4 from tasks where id=2");
			String sec= queryText("select en_name from country where id="+diqu_id);
			if (sec.equals(GameState.currentCountry)){
				// Reward: reputation is id4*5 and silver is id4²*250000, e.g. id4 2 gives 10 and
				// 1,000,000.
				GameState.showAlert("送货任务完成。\n"+queryText("select name from country where id="+id)+"增加声望"+shengwang*5+
						"，银"+shengwang*shengwang*50000*5, "确定", new AlertDialog.Builder(context),context);
				// Marks task 2 as 2, so the reward is not paid again on the next call.
				db.execSQL(GameState.tableName(33)+" status=2 where id=2");
				db.execSQL(GameState.tableName(23)+" money=money+"+shengwang*shengwang*50000*5);
				// The carried goods (wupin status 2) are removed once the delivery is paid; a lost
				// -2 battle removes them too.
				db.execSQL("delete from wupin where status=2");
				db.execSQL(GameState.tableName(21)+" shengwang=shengwang+"+shengwang*5+" where id="+id);

			}
		}
		
		// These three statements run on every call, whether or not a reward was paid.
		db.execSQL(GameState.tableName(4) + GameState.currentSaveId());
		db.execSQL(GameState.tableName(2) + GameState.currentSaveId());
		db.execSQL(GameState.tableName(6) + GameState.currentSaveId());
		db.close();

	}	
	/**
	 * Returns 0 on any failure or an empty result, so callers cannot tell a real 0 from a missing
	 * row.
	 */
	public int queryInt(String strSQL) {
		int ret = 0;
		Cursor cursor = null;

		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath(), null);

			cursor = db.rawQuery(strSQL, null);
			cursor.moveToFirst();

			try {
				ret = cursor.getInt(0);
			} catch (Exception e) {
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return ret;
	}
	/**
	 * args are bound to the statement's ? placeholders. Like queryString, it returns "" on any
	 * failure or a null value.
	 */
	public String queryText(String strSQL, String... args) {
		String temp = "";
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath(), null);
			cursor = db.rawQuery(strSQL, args);
			cursor.moveToFirst();
			temp = cursor.getString(0).trim();

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return temp;
	}
	/**
	 * Works like queryInt but reads the column as a long, so values beyond the int range are kept.
	 */
	public long queryLong(String strSQL) {
		long ret = 0;
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath(), null);
			cursor = db.rawQuery(strSQL, null);
			cursor.moveToFirst();

			try {
				ret = cursor.getLong(0);
			} catch (Exception e) {
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}	
	/**
	 * Rebuilds tasks 1 to 5 with status 0 and resets the related counters.
	 */
	public void resetTasks(){
		SQLiteDatabase db = this.openDatabase();
		// Deleting before inserting leaves exactly tasks 1 to 5, with every other column at its
		// default.
		db.execSQL("delete from tasks");
		db.execSQL("insert into tasks(id,status) values(1,0)");
		db.execSQL("insert into tasks(id,status) values(2,0)");
		db.execSQL("insert into tasks(id,status) values(3,0)");
		db.execSQL("insert into tasks(id,status) values(4,0)");
		db.execSQL("insert into tasks(id,status) values(5,0)");
		db.execSQL(GameState.tableName(21)+" caiyao=0,baoshi=0");
		db.execSQL(GameState.tableName(22)+" shuoming=0 where id=10");
		db.execSQL(GameState.tableName(22)+" shuoming=0 where id=25");
		db.close();
	}	
	/**
	 * Ends the day: shows costs, applies them, ages entities, saves, resets tasks, then switches
	 * to screen 2.
	 */
	public void settleTurn(Context context){
		// The day is settled in this order: costs are read and shown, then written, then the
		// connection is closed, the tasks are reset and the screen switches.
		SQLiteDatabase db = this.openDatabase();
		int huihe, jianzhu,sfw, zijin, hetong_jiancao,
				hetong_yuekai;
		
		//回合数
		huihe=queryInt("select huihe from games");
		//费用计算
		hetong_yuekai=queryInt("select sum(base_wuli+base_zhili+base_tili) from person where status in(1,2)");
		hetong_jiancao=queryInt("select count(*) from gongzhu where status in(1,2)")*20000;
		zijin=queryInt("select count(*) from child where sex in(1,2)")*5000;
		jianzhu=queryInt("select count(*) from country where home=1")*100000;
		// Each country with tiaozhan above 0 brings 1000000. BattleView sets tiaozhan on a won -3
		// or -4 fight and clears it on a lost -13 fight.
		sfw=queryInt("select count(*) from country where tiaozhan>0")*1000000;
        // The figures are shown before any of them is written, so the dialog reports the amounts
        // that the update below applies.
        GameState.showAlert("游戏第"+huihe+"天费用收支\n护卫雇佣费："+hetong_yuekai*2
        		+"银\n妻子生活费："+hetong_jiancao+"银\n儿女抚养费："+zijin+"银"
        		+"\n房子维护费："+jianzhu+"银\n城主收入："+sfw, "确定", new AlertDialog.Builder(context),context);

		// Saves GameState.currentCountry and horseCount into the same statement prefix that the
		// money update uses.
		db.execSQL(GameState.tableName(23)+" diqu='"+GameState.currentCountry+"',horse="+GameState.horseCount);
		// The shouming drain grows with the day count: 3000 before day 10, 3500 before day 50,
		// 5000 after.
		if (huihe<10){
			db.execSQL(GameState.tableName(25) + " shouming=shouming-3000");
		}
		else if (huihe<50){
			db.execSQL(GameState.tableName(25) + " shouming=shouming-3500");
		}
		else{
			db.execSQL(GameState.tableName(25) + " shouming=shouming-5000");
		}

		db.execSQL(GameState.tableName(31) + " status=3 where status=2");
		db.execSQL(GameState.tableName(32) + " age=age+1");
		// Costs are subtracted and city income added in one statement, e.g. costs 120000 and
		// income 1000000 give money-120000+1000000.
		db.execSQL(GameState.tableName(23) + " huihe=huihe+1,money=money-"+(hetong_yuekai*2 + hetong_jiancao + zijin + jianzhu)+"+"+ sfw);
		db.execSQL(GameState.tableName(4) + GameState.currentSaveId());
		db.execSQL(GameState.tableName(6) + GameState.currentSaveId());
		// Task 2 is set back to 0 every day, so a delivery still under way at the end of the day
		// is no longer status 1 when applyTaskReward next checks it.
		db.execSQL(GameState.tableName(33) + " status=0 where id=2");
		db.close();
		// Runs after db.close because it opens its own connection.
		resetTasks();
		// The screen switches only after every write has finished.
		GameState.openScreen(context, 2);
	}	
	
}
