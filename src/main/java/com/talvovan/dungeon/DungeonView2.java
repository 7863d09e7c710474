/*
 * Shows a 9-by-5 dungeon board as 45 image tiles, keeps the board's codes in the cells array, and
 * writes the rewards and penalties of a finished or lost board to the SQLite game database.
 * generateBoard must run before any method that reads cells: it picks one of four fixed maps,
 * rolls monsters onto empty floor and attaches a DungeonActionListener with its index to each
 * tile. moveLeader and showMonsterInfo move the leader code through cells, and a monster next to
 * the leader opens the shared GameState.battleView in a full-screen popup. resolveState and
 * handleTaskStatus check the board for remaining monsters; a finished or lost board writes its
 * results, sets GameState.needsRefresh and removes all tiles. Much of the flow reads and writes
 * static GameState fields such as dungeonLevel, dungeonTarget and battleLost.
 */
package com.talvovan.dungeon;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

/**
 * Lays out its own children in onLayout, placing each tile by its view id rather than by the order
 * in which it was added.
 */
public class DungeonView2 extends ViewGroup {

	/**
	 * Copied from GameState once in the constructor; onLayout sizes the tiles from its own bounds
	 * instead.
	 */
	int screenWidth, screenHeight;

	// 布局元素变量
	ImageView[] tiles = new ImageView[45];

	/**
	 * Each write opens a SQLiteDatabase through this helper into the database field and closes it
	 * right after its statements; reads go through the helper's query methods.
	 */
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase database;

	Random random = new Random();
	/**
	 * Board codes in row-major order, nine per row: -3 leader, -2 goal tile (rescue target or
	 * chest), -1 wall, 0 empty floor, and any positive value a monster whose value is its id in
	 * the guaiwu table. generateBoard points it at one of its local map arrays, which is then
	 * changed in place as the leader moves.
	 */
	int[] cells;
	/**
	 * Indexed by the id2 column of task 1 in handleTaskStatus, so that value must be 0 to 3.
	 */
	String[] clearTitles;

	Context context;
	
	/**
	 * 21 images; generateBoard shows image mIndex and stores mIndex + 1 in cells, so image k
	 * belongs to monster id k + 1.
	 */
	int[] monsterImages = {R.drawable.guaiwu01, R.drawable.guaiwu02, R.drawable.guaiwu03, 
			               R.drawable.guaiwu04, R.drawable.guaiwu05, R.drawable.guaiwu06, 
			               R.drawable.guaiwu07, R.drawable.guaiwu08, R.drawable.guaiwu09, 
			               R.drawable.guaiwu10, R.drawable.guaiwu11, R.drawable.guaiwu12, 
			               R.drawable.guaiwu13, R.drawable.guaiwu14, R.drawable.guaiwu15, 
			               R.drawable.guaiwu16, R.drawable.guaiwu17, R.drawable.guaiwu18, 
			               R.drawable.guaiwu19, R.drawable.guaiwu20, R.drawable.guaiwu21};

	/**
	 * 构造，初始化参数
	 * 
	 * @param context
	 */
	public DungeonView2(Context context) {
		super(context);
		this.screenWidth = GameState.screenWidth;
		this.screenHeight = GameState.screenHeight;
		
		clearTitles = new String[] {
				"清除初级地下城的怪物",
				"清除中级地下城的怪物",
				"清除高级地下城的怪物",
				"清除终极地下城的怪物"
		};

		this.context = context;
		// Ids 0 to 44 match array positions; onLayout places each child by its id, so the ids must
		// stay unique and in this range.
		for (int i = 0; i < 45; i++) {
			tiles[i] = new ImageView(this.context);
			tiles[i].setId(i);
		}
	}

	/**
	 * 显示弹出对话框
	 */
	public Boolean showDialog(String dialogText, String leftText, String middleText, AlertDialog.Builder builder) {
		
		AlertView alert = new AlertView(this.context);
		alert.setContent(2, dialogText, leftText, middleText);

		// The popup covers the whole screen and is focusable, so it takes input while it is shown.
		PopupWindow popup = new PopupWindow(alert, GameState.screenWidth, GameState.screenHeight, true);
		popup.setAnimationStyle(android.R.anim.fade_in);
		popup.showAtLocation(alert, Gravity.CENTER, 0, 0);

		OnClickListener leftListener = new DismissClearListener(DungeonView2.this, popup);
		alert.leftButton.setOnClickListener(leftListener);

		OnClickListener middleListener = new CancelPopupListener(DungeonView2.this, popup);
		alert.middleButton.setOnClickListener(middleListener);
		
		// Returns true on every call.
		return true;
	}

	/**
	 * 生成地下城棋盘
	 */
	public void generateBoard() {
		
		// 迷宫A
		int map_1[] = new int[] {
			-2, 0, 0, 0, 0, 0, 0, 0, 0,
			-1,-1,-1,-1,-1,-1,-1,-1, 0,
			 0, 0, 0, 0, 0, 0, 0, 0, 0,
			 0,-1,-1,-1,-1,-1,-1,-1,-1,
			 0, 0, 0, 0, 0, 0, 0, 0,-3
		};
		
		// 迷宫B
		int map_2[] = new int[] {
			 0, 0, 0, 0, 0, 0, 0, 0,-2,
			 0,-1,-1,-1,-1,-1,-1,-1,-1,
			 0, 0, 0, 0, 0, 0, 0, 0, 0,
			-1,-1,-1,-1,-1,-1,-1,-1, 0,
			-3, 0, 0, 0, 0, 0, 0, 0, 0
		};
		
		// 迷宫C
		int map_3[] = new int[] {
			-2, 0, 0, 0, 0,-1, 0, 0, 0,
			-1,-1,-1,-1, 0,-1, 0,-1, 0,
			 0, 0, 0, 0, 0,-1, 0,-1, 0,
			 0,-1,-1,-1,-1,-1, 0,-1, 0,
			 0, 0, 0, 0, 0, 0, 0,-1,-3
		};
		
		// 迷宫D
		int map_4[] = new int[] {
			 0, 0, 0,-1,-2,-1, 0, 0, 0,
			 0,-1, 0,-1, 0,-1, 0,-1, 0,
			 0,-1, 0,-1, 0, 0, 0,-1, 0,
			 0,-1, 0,-1,-1,-1,-1,-1, 0,
			-3,-1, 0, 0, 0, 0, 0, 0, 0
		};
		
		// 随机取地下城，设置
		int xx = random.nextInt(4);
		// xx is 0 to 3 with equal chance, so exactly one of the four branches runs and cells is
		// never left null.
		if (xx == 0) {
			GameState.backgroundDrawable = GameState.loadDrawable(context, R.drawable.migong03);
			this.cells = map_1;
		}
		if (xx == 1) {
			GameState.backgroundDrawable = GameState.loadDrawable(context, R.drawable.migong02);
			this.cells = map_2;
		}
		if (xx == 2) {
			GameState.backgroundDrawable = GameState.loadDrawable(context, R.drawable.migong04);
			this.cells = map_3;
		}
		if (xx == 3) {
			GameState.backgroundDrawable = GameState.loadDrawable(context, R.drawable.migong01);
			this.cells = map_4;
		}
		setBackgroundDrawable(GameState.backgroundDrawable);
		// Cleared once this view holds the drawable, so GameState keeps no reference to it.
		GameState.backgroundDrawable = null;
		
		// 生成怪物
		for (int i = 0; i < 45; i++) {
			// Empty floor: about one cell in three becomes a monster, since nextInt(9) falls below
			// 3 with probability 3/9.
			if (this.cells[i] == 0) {
				// Index 0 never gets a monster, so the top-left floor cell of maps B and D always
				// stays empty.
				if (i > 0) {
					int mIndex = random.nextInt(9);
					// mIndex 0 to 2 is shifted by level: level 1 gives 5 to 7, level 2 gives 10 to
					// 12, level 3 redraws 15 to 20, and any other level, such as 0, keeps 0 to 2.
					// For example, level 2 with a roll of 1 shows guaiwu12 and stores 12.
					if (mIndex < 3) {
						
						// 1级地下城
						if (GameState.dungeonLevel == 1) {
							mIndex += 5;
						// 2级地下城
						} else if (GameState.dungeonLevel == 2) {
							mIndex += 10;
						// 3级地下城
						} else if (GameState.dungeonLevel == 3) {
							mIndex = random.nextInt(6) + 15;
						}
						
						tiles[i].setImageResource(monsterImages[mIndex]);
						// Storing mIndex + 1 makes every monster cell positive, which is how
						// resolveState and handleTaskStatus count monsters and how showMonsterInfo
						// gets the id to look up.
						cells[i] = mIndex + 1;
					} else {
						tiles[i].setImageResource(R.drawable.diban); // 空地
					}
				} else {
					tiles[i].setImageResource(R.drawable.diban);
				}
				
			// 宝箱/美女
			} else if (this.cells[i] == -2) {
				// A positive dungeonTarget marks a rescue run, so the goal shows the person to
				// rescue; otherwise it shows a chest. resolveState makes the same split when
				// paying out.
				if (GameState.dungeonTarget > 0) {
					tiles[i].setImageResource(R.drawable.jiuren);
				} else {
					tiles[i].setImageResource(R.drawable.baoxiang);
				}
			// 地砖
			} else if (this.cells[i] == -1) {
				tiles[i].setImageResource(R.drawable.dizhuan);
				
			// 主角
			} else if (this.cells[i] == -3) {
				tiles[i].setImageResource(R.drawable.zhujiao);
			}
			// Every tile gets a listener bound to its own index, walls and the leader included.
			tiles[i].setOnClickListener(new DungeonActionListener(this, i));
		}
		
		// 将45个格子视图加入本视图
		removeAllViews();
		// removeAllViews runs first so a board regenerated on the same view does not add the tiles
		// twice; addView throws for a child that still has a parent.
		for (int i = 0; i < 45; i++) {
			addView(tiles[i]);
		}
	}

	/**
	 * 处理通关状态
	 * @param index
	 */
	void resolveState(int index) {
		
		// flag becomes true if any cell still holds a monster code; the scan does not stop early.
		Boolean flag = false;
        for (int i = 0; i < 45; i++) {
        	if (this.cells[i] > 0) {
        		flag = true;
        	}
        }
        
        // 还有怪物，处理营救美女/任务
        if (flag) {
        	
        	// 营救美女
        	if (GameState.dungeonTarget > 0) {
        		// With monsters left, a rescue run only shows this reminder and the board stays;
        		// the name comes from the gongzhu row whose id is dungeonTarget.
        		GameState.showMessage("美女" + dbHelper.queryText("select name from gongzhu where id=" + GameState.dungeonTarget) + "正需要你的营救！", GameState.textOf(-1), new AlertDialog.Builder(context), context);
        	}
        	
        	// 任务进行中
        	if (GameState.dungeonTarget < -5000) {
        		// A target below -5000 marks a task run. A target of 0, or one between -5000 and
        		// 0, shows nothing while monsters remain.
        		GameState.showMessage("消灭全部怪物完成任务！", GameState.textOf(-1), new AlertDialog.Builder(context), context);
        	}
        	
        // 营救美女
        } else if (GameState.dungeonTarget > 0) {
        	
        	// 数据库更新
        	database = dbHelper.openDatabase();
			// 给玩家护身项链
        	database.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,43,5,0,0,0)");
			database.execSQL(GameState.textOf(10) + GameState.sqlSuffix());
			database.close();
        	
        	// Reset to 0 so the next generateBoard shows a chest, not the rescue target, and the
        	// next cleared board pays a chest reward.
        	GameState.dungeonTarget = 0;
        	
        	// 显示消息并复位
        	GameState.showMessage("你救出美女，获得极品护身项链1个。", GameState.textOf(-1), new AlertDialog.Builder(context), context);
			GameState.needsRefresh = true;
			// Removing all tiles ends this board; needsRefresh signals that the player's state
			// should be reloaded.
			removeAllViews();
		
		// 处理完成任务
        } else if (GameState.dungeonTarget < -5000) {
        	int jinbi;
        	int darkfame;
        	// Target -5002 pays double, 2000000 silver and 20 dark fame; any other task target,
        	// such as -5001, pays 1000000 and 10.
        	if (GameState.dungeonTarget == -5002) {
        		jinbi = 2000000;
        		darkfame = 20;
        	} else {
        		jinbi = 1000000;
        		darkfame = 10;
        	}
        	
        	// 数据库更新
        	database = dbHelper.openDatabase();
			// 更新银两、黑暗声望
			database.execSQL("update games set money=money+" + jinbi);
			database.execSQL("update mains set black=black+" + darkfame);
			// 更新任务状态
			database.execSQL("update tasks set status=2 where id=2");
			database.execSQL(GameState.textOf(4) + GameState.sqlSuffix());
			database.close();
			
			// 显示消息并复位
        	GameState.showMessage("你完成了任务。\n获得" + jinbi + "银，" + darkfame + "黑暗声望", GameState.textOf(-1), new AlertDialog.Builder(context), context);
			GameState.needsRefresh = true;
			removeAllViews();
        
        // 如果攻破地牢
        } else {
        	
        	// gid maps dungeon level 0 to 3 onto grade 4 to 7; any other level leaves 0.
        	int gid = 0;
    		if (GameState.dungeonLevel == 0) {
    			gid = 4;
    		}
    		if (GameState.dungeonLevel == 1) {
    			gid = 5;
    		}
    		if (GameState.dungeonLevel == 2) {
    			gid = 6;
    		}
    		if (GameState.dungeonLevel == 3) {
    			gid = 7;
    		}

    		// 属性宝石
    		String temp = "体力";
    		int code = 33;
    		
    		// result is 0 to 99: below 45 gives an attack gem (45%), 45 to 89 a defense gem (45%),
    		// and 90 to 99 keeps the stamina default (10%). For example, 60 yields code 32.
    		int result = random.nextInt(100);
    		
    		// 给攻击宝石
    		if (result < 45) {
    			temp = "攻击";
    			code = 31;
    		} else if ((result >= 45) && (result < 90)) {
    			temp = "防御";
    			code = 32;
    		} 
    		
    		// 数据库更新
        	database = dbHelper.openDatabase();
        	// Same insert shape as the rescue necklace, which uses shop code 43 and grade 5; here
        	// the gem code and gid fill those columns.
        	database.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0," + code + "," + gid + ",0,0,0)");
			database.execSQL(GameState.textOf(10) + GameState.sqlSuffix());
			database.close();
        	
        	// 显示消息并复位
        	GameState.showMessage("你碰到宝箱，获得" + GameState.gradeName(gid) + temp + "宝石", GameState.textOf(-1), new AlertDialog.Builder(context), context);
			GameState.needsRefresh = true;
			removeAllViews();
        }
	}

	/**
	 * 处理任务状态
	 */
	void handleTaskStatus() {
		
		// 玩家死了
		if (GameState.battleLost) {
			// Cleared before anything else so each loss is handled once.
			GameState.battleLost = false;
			GameState.showMessage("你被击败退出地下城，寿命减少500", "确定", new AlertDialog.Builder(context), context);
			GameState.needsRefresh = true;
			database = dbHelper.openDatabase();
			database.execSQL(GameState.textOf(25) + " shouming=shouming-500");
			database.execSQL(GameState.textOf(6) + GameState.sqlSuffix());
			database.close();
			
			// The board ends and the method returns, so no task reward check runs after a loss.
			removeAllViews();
			return;
		}
		
		// 检查是否为清除任务
		Boolean flag = false;
        // Status 1 on task 1 for the current dungeon level means the clear task is active; any
        // other status skips the whole check.
        int mId = dbHelper.queryInt("select status from tasks where id=1 and id2=" + GameState.dungeonLevel);
        if (mId == 1) {
        	
        	// 检查这个级别棋盘是否还有怪物
        	for (int i = 0; i < 45; i++) {
            	if (this.cells[i] > 0) {
            		flag = true;
            	}
            }
        	
        	// Any monster left means the task is not finished yet, and nothing is written.
        	if (flag) {
        		return;
        	}
        	
        	// 任务完成，发放奖励
            int mid2 = dbHelper.queryInt("select id2 from tasks where id=1");
            dbHelper.queryInt("select id3 from tasks where id=1");

            String taskName = clearTitles[mid2];
            // Rewards grow with the tier: for mid2 = 2, fame is 3 * 10 = 30 and silver is 3 * 3 *
            // 50000 = 450000; for mid2 = 0 they are 10 and 50000.
            int shengwang = (mid2 + 1) * 10;
            int jinbi = (mid2 + 1) * (mid2 + 1) * 50000;
            database = dbHelper.openDatabase();
            
            database.execSQL("update tasks set status=2 where id=1");
    		// The country name is passed as a bind argument rather than joined into the SQL text.
    		database.execSQL(GameState.textOf(21) + " shengwang=shengwang+" + shengwang + " where en_name=?", new Object[] { GameState.currentCountry });
    		database.execSQL(GameState.textOf(2) + GameState.sqlSuffix());
    		database.execSQL(GameState.textOf(23) + " money=money+" + jinbi);
    		database.execSQL(GameState.textOf(4) + GameState.sqlSuffix());
    		// Unlike resolveState, a finished task leaves the tiles in place and does not set
    		// needsRefresh.
    		database.close();

    		// 显示完成信息
    		GameState.showMessage("已经完成任务：\n" + taskName + "\n奖励：" + shengwang + "声望，" + jinbi + "银", GameState.textOf(-1), new AlertDialog.Builder(context), context);	
        }
	}

	/**
	 * 主角沿直线且无阻挡时，移动到所点格子
	 */
	void moveLeader(int index) {
		
		// 主角在右侧，向左移动
		if (index % 9 + 1 < 9 && this.cells[index + 1] == -3) {
			// Each branch looks for the leader k cells away in one direction and needs every cell
			// strictly between to be exactly 0, so walls, monsters and the goal block the way; the
			// clicked cell itself is not checked here. Branches run right, left, below, above,
			// nearest first, and only the first match moves.
			tiles[index].setImageResource(R.drawable.zhujiao);
			// The cell moved from becomes empty floor, code 0 with the diban image, so the leader
			// leaves no trace.
			tiles[index + 1].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 1] = 0;
		} else if (index % 9 + 2 < 9 && this.cells[index + 2] == -3 && this.cells[index + 1] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 2].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 2] = 0;
		} else if (index % 9 + 3 < 9 && this.cells[index + 3] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0) {
			// The guard index % 9 + k < 9 keeps the search in the clicked cell's row and never
			// reads past index 44. Example: index 3 with the leader at 6 and cells 4 and 5 empty
			// matches here, since 3 + 3 = 6 < 9.
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 3].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 3] = 0;
		} else if (index % 9 + 4 < 9 && this.cells[index + 4] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0 && this.cells[index + 3] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 4].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 4] = 0;
		} else if (index % 9 + 5 < 9 && this.cells[index + 5] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0 && this.cells[index + 3] == 0 && this.cells[index + 4] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 5].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 5] = 0;
		} else if (index % 9 + 6 < 9 && this.cells[index + 6] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0 && this.cells[index + 3] == 0 && this.cells[index + 4] == 0 && this.cells[index + 5] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 6].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 6] = 0;
		} else if (index % 9 + 7 < 9 && this.cells[index + 7] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0 && this.cells[index + 3] == 0 && this.cells[index + 4] == 0 && this.cells[index + 5] == 0 && this.cells[index + 6] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 7].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 7] = 0;
		} else if (index % 9 + 8 < 9 && this.cells[index + 8] == -3 && this.cells[index + 1] == 0 && this.cells[index + 2] == 0 && this.cells[index + 3] == 0 && this.cells[index + 4] == 0 && this.cells[index + 5] == 0 && this.cells[index + 6] == 0 && this.cells[index + 7] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 8].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 8] = 0;
			
		// 主角在左侧，向右移动
		} else if (index % 9 >= 1 && this.cells[index - 1] == -3) {
			// index % 9 >= k keeps the leftward search in the same row; at column 0 no leftward
			// branch can match.
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 1].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 1] = 0;
		} else if (index % 9 >= 2 && this.cells[index - 2] == -3 && this.cells[index - 1] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 2].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 2] = 0;
		} else if (index % 9 >= 3 && this.cells[index - 3] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 3].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 3] = 0;
		} else if (index % 9 >= 4 && this.cells[index - 4] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0 && this.cells[index - 3] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 4].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 4] = 0;
		} else if (index % 9 >= 5 && this.cells[index - 5] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0 && this.cells[index - 3] == 0 && this.cells[index - 4] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 5].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 5] = 0;
		} else if (index % 9 >= 6 && this.cells[index - 6] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0 && this.cells[index - 3] == 0 && this.cells[index - 4] == 0 && this.cells[index - 5] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 6].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 6] = 0;
		} else if (index % 9 >= 7 && this.cells[index - 7] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0 && this.cells[index - 3] == 0 && this.cells[index - 4] == 0 && this.cells[index - 5] == 0 && this.cells[index - 6] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 7].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 7] = 0;
		} else if (index % 9 >= 8 && this.cells[index - 8] == -3 && this.cells[index - 1] == 0 && this.cells[index - 2] == 0 && this.cells[index - 3] == 0 && this.cells[index - 4] == 0 && this.cells[index - 5] == 0 && this.cells[index - 6] == 0 && this.cells[index - 7] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 8].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 8] = 0;
			
		// 主角在下方，向上移动
		} else if (index + 9 < 45 && this.cells[index + 9] == -3) {
			// Vertical moves step by 9, one row; with five rows the leader can be at most 36
			// cells, four rows, away.
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 9].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 9] = 0;
		} else if (index + 18 < 45 && this.cells[index + 18] == -3 && this.cells[index + 9] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 18].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 18] = 0;
		} else if (index + 27 < 45 && this.cells[index + 27] == -3 && this.cells[index + 9] == 0 && this.cells[index + 18] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 27].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 27] = 0;
		} else if (index + 36 < 45 && this.cells[index + 36] == -3 && this.cells[index + 9] == 0 && this.cells[index + 18] == 0 && this.cells[index + 27] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index + 36].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index + 36] = 0;
			
		// 主角在上方，向下移动
		} else if (index - 9 >= 0 && this.cells[index - 9] == -3) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 9].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 9] = 0;
		} else if (index - 18 >= 0 && this.cells[index - 18] == -3 && this.cells[index - 9] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 18].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 18] = 0;
		} else if (index - 27 >= 0 && this.cells[index - 27] == -3 && this.cells[index - 9] == 0 && this.cells[index - 18] == 0) {
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 27].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 27] = 0;
		} else if (index - 36 >= 0 && this.cells[index - 36] == -3 && this.cells[index - 9] == 0 && this.cells[index - 18] == 0 && this.cells[index - 27] == 0) {
			// If none of the 24 branches match, nothing changes, so a click off the leader's row
			// and column, or on a blocked path, does nothing.
			tiles[index].setImageResource(R.drawable.zhujiao);
			tiles[index - 36].setImageResource(R.drawable.diban);
			this.cells[index] = -3;
			this.cells[index - 36] = 0;
		}
	}

	/**
	 * 弹出战斗窗口
	 */
	void showPopup() {
		// GameState.battleView is one shared view; prepare() runs before it is shown again in a
		// new popup.
		BattleView layout = GameState.battleView;
		layout.prepare();
		
		PopupWindow popup = new PopupWindow(layout, GameState.screenWidth, GameState.screenHeight, true);
		popup.setAnimationStyle(android.R.anim.fade_in);
		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		
		// Only the close button is wired here, with a ReturnPopupListener given this view and the
		// popup.
		OnClickListener listener = new ReturnPopupListener(DungeonView2.this, popup);
		layout.closeButton.setOnClickListener(listener);
	}

	/**
	 * 显示怪物信息
	 */
	void showMonsterInfo(int index) {
		
		// 参数准备
		int mId = this.cells[index];
		// mId was read before any move below, because a move overwrites cells[index] with -3 and
		// the id would be lost.
		Boolean result = false;
		
		// 怪物挨着主角了？
		if (index % 9 + 1 < 9) {
			// Each orthogonal neighbour is checked with the same row and range guards as
			// moveLeader; if the leader is next to the monster it steps onto the monster's cell.
			// Every map has one leader and each move writes one -3 and clears one, so at most one
			// of these four moves happens.
			if (this.cells[index + 1] == -3) {
				tiles[index].setImageResource(R.drawable.zhujiao);
				tiles[index + 1].setImageResource(R.drawable.diban);
				this.cells[index] = -3;
				this.cells[index + 1] = 0;
				result = true;
			}
		}
		if (index % 9 > 0) {
			if (this.cells[index - 1] == -3) {
				tiles[index].setImageResource(R.drawable.zhujiao);
				tiles[index - 1].setImageResource(R.drawable.diban);
				this.cells[index] = -3;
				this.cells[index - 1] = 0;
				result = true;
			}
		}
		if (index + 9 < 45) {
			if (this.cells[index + 9] == -3) {
				tiles[index].setImageResource(R.drawable.zhujiao);
				tiles[index + 9].setImageResource(R.drawable.diban);
				this.cells[index] = -3;
				this.cells[index + 9] = 0;
				result = true;
			}
		}
		if (index - 9 >= 0) {
			if (this.cells[index - 9] == -3) {
				tiles[index].setImageResource(R.drawable.zhujiao);
				tiles[index - 9].setImageResource(R.drawable.diban);
				this.cells[index] = -3;
				this.cells[index - 9] = 0;
				result = true;
			}
		}

		String name = dbHelper.queryString("select name from guaiwu where id=" + mId);
		int tili = dbHelper.queryInt("select tili from guaiwu where id=" + mId);
		int zhili = dbHelper.queryInt("select zhili from guaiwu where id=" + mId);
		int wuli = dbHelper.queryInt("select wuli from guaiwu where id=" + mId);
		if (result) {
			// By now the leader already occupies the monster's cell, whose code is -3, before the
			// battle opens.
			GameState.battleTarget = mId;
			showPopup();
		} else {
			// The message doubles stamina and defense and triples attack: a monster with tili 100,
			// zhili 20 and wuli 30 shows 200, 60 and 60.
			GameState.showMessage(name + "\n体力：" + tili * 2 + "\n攻击：" + zhili * 3 + "\n防御：" + wuli * 2, "确定", new AlertDialog.Builder(context), context);	
		}
	}

	/**
	 * 布置45个格子视图的大小和位置。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int gameWidth = r - l;
		int gameHeight = b - t;
		// Every child is made visible and measured on each layout pass.
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View cc = getChildAt(i);
			cc.setVisibility(View.VISIBLE);
			cc.measure(gameWidth, gameHeight);
			
			// A child with a negative id covers the whole view; the tiles have ids 0 to 44 and go
			// to the row loops below.
			if (cc.getId() < 0) {
				cc.layout(0, 0, r, b);
			}
			for (int j = 0; j < 9; j++) {
				if (cc.getId() == j) {
					// Tile j sits in column j % 9 and row j / 9, a ninth of r wide and a fifth of
					// b high. The product is taken before dividing, so rounding stays small and
					// each tile's right edge equals its neighbour's left edge. For r = 900 and b =
					// 500, tile 20 spans 200 to 300 across and 200 to 300 down.
					cc.layout(j % 9 * r / 9, 0,
							(j % 9 + 1) * r / 9,
							b / 5);
					break;
				}
			}
			for (int j = 9; j < 18; j++) {
				
				if (cc.getId() == j) {
					cc.layout(j % 9 * r / 9, b / 5,
							(j % 9 + 1) * r / 9,
							b * 2 / 5);
					break;
				}
			}
			for (int j = 18; j < 27; j++) {
				if (cc.getId() == j) {
					cc.layout(j % 9 * r / 9, b * 2 / 5,
							(j % 9 + 1) * r / 9,
							b * 3 / 5);
					break;
				}
			}
			for (int j = 27; j < 36; j++) {
				if (cc.getId() == j) {
					cc.layout(j % 9 * r / 9, b * 3 / 5,
							(j % 9 + 1) * r / 9,
							b * 4 / 5);
					break;
				}
			}
			for (int j = 36; j < 45; j++) {
				if (cc.getId() == j) {
					cc.layout(j % 9 * r / 9, b * 4 / 5,
							(j % 9 + 1) * r / 9, b);
					break;
				}
			}
		}
	}
}
