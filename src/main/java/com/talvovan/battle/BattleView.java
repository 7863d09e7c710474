/*
 * Runs one fight at a time for whichever screen opened it. A click on an option reaches
 * selectAttack, which locks the options and starts the falling marker. Messages 1 and 2 then
 * arrive through handler to move the marker and resolve the round, and finishAnimation itself
 * posts message 3 for updateBattle. That step either reopens the options or calls endBattle, which
 * shows the result and writes it to the save database. targetIndex, tickCount, animating and over
 * carry the state between these steps. No child is added until refresh or endBattle calls
 * showChildren, so prepare must run before the view is shown.
 */
package com.talvovan.battle;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.CharacterData;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Timer;

/**
 * 战斗界面. The enemy line-up (EnemyListView, from GameState.battleTarget) and the player's party
 * (PartyListView) face each other; five attack options sit along the bottom. One view is shared
 * by every screen that starts a battle: it calls prepare(), shows this view in a PopupWindow and
 * sets the listener of closeButton. Children are placed in onLayout by their view id.
 *
 * In CharacterData the lists keep attack = current stamina (体), defense = full stamina,
 * stage = attack power (攻) and sceneId = defence (防); a row with attack <= 0 is down.
 */
public class BattleView extends ViewGroup {
	/***
	 * 战斗类
	 */
	Context context;
	/**
	 * finishAnimation changes GameState.enemyList and partyList in place and then calls
	 * rebuildAdapter on these two views to redraw them.
	 */
	EnemyListView enemyListView;
	PartyListView partyListView;
	TextView infoText;
	Button skillButton, beastButton, refreshButton;
	public Button closeButton;
	// The five attack options. The marker falls onto the chosen one before the round resolves.
	Button[] targetViews = new Button[5];
	ImageView movingView;
	/**
	 * Indexes targetViews, skillNames, attackTimes and lossTimes together; placeMovingView and
	 * finishAnimation both read it, so it must not change between selectAttack and the end of the
	 * round.
	 */
	int targetIndex;
	/**
	 * Steps the marker has fallen; selectAttack sets it back to 0, and placeMovingView lowers the
	 * marker 9 px for each step.
	 */
	int tickCount = 0;
	/**
	 * Set by selectAttack and cleared by refresh; while it is true, selectAttack ignores every
	 * click.
	 */
	boolean animating = false;
	// The beast boost can be used once per battle; prepare() clears it.
	boolean beastUsed = false;
	// True once the battle is won or lost; only the lists, the result and closeButton remain.
	boolean over = false;
	/**
	 * Only entry 4 changes: refresh rewrites it and the fifth button's text from the learned
	 * skill.
	 */
	String[] skillNames = new String[] { "全力一击", "愤怒一击", "会心一击", "完美防御", "普通攻击" };
	// Attack multiplier and loss multiplier of each option, as SkillInfoClickListener describes
	// them. Option 4 is 7x once 如来神掌 or 恐怖之拳 is learned, otherwise a plain attack.
	int[] attackTimes = new int[] { 2, 5, 3, 1, 1 };
	/**
	 * A 0 here makes finishAnimation skip the enemy half of the round, so option 3 never takes
	 * damage.
	 */
	int[] lossTimes = new int[] { 1, 2, 1, 0, 1 };
	GameDatabase database = new GameDatabase();
	/**
	 * Holds the last message sent; finishAnimation builds a fresh Message on every round instead
	 * of reusing it.
	 */
	Message message;
	/**
	 * finishAnimation posts message 3 here with a one-second delay.
	 */
	final Handler handler = new BattleMessageHandler(this);
	Timer timer;

	public BattleView(Context c) {
		super(c);
		context = c;
		enemyListView = new EnemyListView(c);
		// The ids set in this constructor are what onLayout switches on: 1 to 7, 10 to 14 and 20.
		// A child with any other id would be added but never placed.
		enemyListView.setId(1);
		partyListView = new PartyListView(c);
		partyListView.setId(2);

		infoText = new TextView(c);
		infoText.setId(3);
		infoText.setTextColor(Color.WHITE);
		infoText.setTextSize(16);

		skillButton = newButton(c, 4, "技能说明");
		skillButton.setOnClickListener(new SkillInfoClickListener(this));
		beastButton = newButton(c, 5, "神兽附体");
		beastButton.setOnClickListener(new MarryClickListener(this));
		refreshButton = newButton(c, 6, "刷新");
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		// Its listener is set by the screen that opened the battle.
		closeButton = newButton(c, 7, "返回");

		for (int i = 0; i < 5; i++) {
			// Ids 10 to 14 keep the array order, so onLayout's slot = id - 10 puts option i in
			// slot i.
			targetViews[i] = newButton(c, 10 + i, skillNames[i]);
		}
		targetViews[0].setOnClickListener(new Option0ClickListener(this));
		targetViews[1].setOnClickListener(new Option1ClickListener(this));
		targetViews[2].setOnClickListener(new Option2ClickListener(this));
		targetViews[3].setOnClickListener(new Option3ClickListener(this));
		targetViews[4].setOnClickListener(new Option4ClickListener(this));

		movingView = new ImageView(c);
		movingView.setId(20);
		movingView.setImageResource(R.drawable.zhujiao);

		// Daemon timer: ScrollTimerTask ticks every 50 ms and does nothing unless animating.
		timer = new Timer(true);
		// The first tick comes 50 ms after construction, and one follows every 50 ms after that.
		timer.schedule(new ScrollTimerTask(this), 50, 50);
	}

	/**
	 * Gives every button the same background, white 17-point text and the view id that onLayout
	 * reads.
	 */
	Button newButton(Context c, int id, String text) {
		Button b = new Button(c);
		b.setBackgroundResource(R.drawable.button_background);
		b.setTextColor(Color.WHITE);
		b.setTextSize(17);
		b.setText(text);
		b.setId(id);
		return b;
	}

	/**
	 * Starts a new battle against GameState.battleTarget: the beast boost and the loss flag are
	 * cleared, then refresh() loads both sides.
	 */
	public void prepare() {
		// beastUsed is cleared here and not in refresh, so retry can set it and then call refresh
		// without losing it.
		beastUsed = false;
		GameState.battleLost = false;
		refresh();
	}

	/**
	 * Reloads the enemy line-up and the party at full stamina and starts the fight over. The beast
	 * boost of retry() is not carried over.
	 */
	public void refresh() {
		setBackgroundDrawable(GameState.loadDrawable(context, R.drawable.bg_main_black));
		enemyListView.reload();
		partyListView.reload();
		// 如来神掌 (foguo) or 恐怖之拳 (kongbu) counts as learned when the country's book is
		// 3 x the seed, as PersonalityGallery.learnSkill writes it.
		attackTimes[4] = 7;
		// queryInt returns 0 on failure. For example, with save id 5 the skill counts as learned
		// only when book is exactly 15.
		if (database.queryInt("select book from country where en_name='foguo'") == 3 * GameState.currentSaveId()) {
			skillNames[4] = "如来神掌";
		} else if (database.queryInt("select book from country where en_name='kongbu'") == 3 * GameState.currentSaveId()) {
			skillNames[4] = "恐怖之拳";
		} else {
			skillNames[4] = "普通攻击";
			attackTimes[4] = 1;
		}
		targetViews[4].setText(skillNames[4]);
		// Clearing over and animating lets a refresh restart the fight mid-round or after the
		// result is shown.
		over = false;
		animating = false;
		infoText.setText("选择攻击方式");
		showChildren();
	}

	/**
	 * Children for the current state: while the battle runs, the options and the skill, beast
	 * and refresh buttons; once it is over only the lists, the result and closeButton.
	 */
	void showChildren() {
		// Every child is removed first, the marker included, so a marker still falling disappears
		// on refresh or at the end.
		removeAllViews();
		addView(enemyListView);
		addView(partyListView);
		addView(infoText);
		if (!over) {
			for (int i = 0; i < 5; i++) {
				// Re-enables the clicks that selectAttack turned off on the previous round.
				targetViews[i].setClickable(true);
				addView(targetViews[i]);
			}
			addView(skillButton);
			addView(beastButton);
			addView(refreshButton);
		} else {
			addView(closeButton);
		}
	}

	/**
	 * Locks the options and lets the marker fall onto option option; the round resolves in
	 * finishAnimation.
	 */
	void selectAttack(int option) {
		if (animating || over) {
			return;
		}
		for (int i = 0; i < 5; i++) {
			targetViews[i].setClickable(false);
		}
		targetIndex = option;
		tickCount = 0;
		// Removing and re-adding the marker puts it last among the children, so it is drawn above
		// the options.
		removeView(movingView);
		addView(movingView);
		placeMovingView();
		// Set only after the marker is placed, so the first tick finds it already in position.
		animating = true;
	}

	/** Message 1: the marker moves one step. */
	void stepAnimation() {
		// Re-adding the marker keeps it on top and asks for a new layout, in which onLayout's case
		// 20 places it again from the same tickCount.
		placeMovingView();
		removeView(movingView);
		addView(movingView);
	}

	/**
	 * The marker falls 9 px a tick from 40 px above the chosen option. It is placed here as well
	 * as in onLayout, so ScrollTimerTask sees it move between layout passes.
	 */
	void placeMovingView() {
		movingView.measure(getWidth(), getHeight());
		View target = targetViews[targetIndex];
		// Centres the marker over the option. For example, a 100 px option and a 40 px marker give
		// target left + 30.
		int left = target.getLeft() + (target.getWidth() - movingView.getMeasuredWidth()) / 2;
		// For example, tick 0 puts the marker's bottom 40 px above the option's top, and tick 5
		// puts it 5 px below that top.
		int bottom = target.getTop() - 40 + tickCount * 9;
		movingView.layout(left, bottom - movingView.getMeasuredHeight(),
				left + movingView.getMeasuredWidth(), bottom);
	}

	/**
	 * Message 2: one round. Every standing member of the party strikes the first standing enemy
	 * for attack x option multiplier - defence; then every standing enemy strikes the first
	 * standing member for attack x battle level% x loss multiplier - defence. A strike does at
	 * least 1. The lists are redrawn and message 3 follows after 1 s.
	 */
	void finishAnimation() {
		// For example, option 1 (x5) with attack 100 against defence 120 deals 380. An enemy with
		// attack 200 at level 50 under loss 2 against defence 150 deals 200*50/100*2 - 150 = 50.
		int times = attackTimes[targetIndex];
		int loss = lossTimes[targetIndex];
		int dealt = 0;
		int taken = 0;
		for (CharacterData p : GameState.partyList) {
			// firstStanding is asked again for every member, so once the front enemy reaches 0 the
			// next member hits the next one. When none is left standing, the remaining members do
			// nothing.
			CharacterData e = firstStanding(GameState.enemyList);
			if (p.attack <= 0 || e == null) {
				continue;
			}
			int damage = p.stage * times - e.sceneId;
			if (damage < 1) {
				damage = 1;
			}
			// Stamina stops at 0, which firstStanding treats as down. dealt still adds the full
			// damage, even when it is more than the stamina that was left.
			e.attack = Math.max(e.attack - damage, 0);
			dealt += damage;
		}
		// With option 3's loss of 0 the enemies do not strike at all, so taken stays 0.
		if (loss > 0) {
			for (CharacterData e : GameState.enemyList) {
				CharacterData p = firstStanding(GameState.partyList);
				if (e.attack <= 0 || p == null) {
					continue;
				}
				int damage = e.stage * e.level / 100 * loss - p.sceneId;
				if (damage < 1) {
					damage = 1;
				}
				p.attack = Math.max(p.attack - damage, 0);
				taken += damage;
			}
		}
		infoText.setText(skillNames[targetIndex] + "\n造成伤害" + dealt + "\n受到伤害" + taken);
		enemyListView.rebuildAdapter();
		partyListView.rebuildAdapter();
		message = new Message();
		message.what = 3;
		// updateBattle runs on message 3 one second later, leaving the round's figures on screen
		// until then.
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * Returns the first row with stamina above 0 in list order, or null when the list is empty or
	 * every row is down.
	 */
	CharacterData firstStanding(java.util.List<CharacterData> list) {
		for (CharacterData c : list) {
			if (c.attack > 0) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Message 3: removes the marker and ends the battle when a side is down (the party first),
	 * otherwise unlocks the options for the next round.
	 */
	void updateBattle() {
		removeView(movingView);
		// The party is checked first, so if both sides are down the battle counts as lost.
		if (firstStanding(GameState.partyList) == null) {
			endBattle(false);
		} else if (firstStanding(GameState.enemyList) == null) {
			endBattle(true);
		} else {
			for (int i = 0; i < 5; i++) {
				targetViews[i].setClickable(true);
			}
		}
	}

	/**
	 * Shows the result and writes it: the loss flag the dungeon and the maze read after the
	 * close, then the database change each target implies (see the screens that start them).
	 * The statements that renew the ck columns are hidden texts, so they run last.
	 */
	void endBattle(boolean won) {
		// over must be set before showChildren runs, so that only closeButton is shown in place of
		// the options.
		over = true;
		GameState.battleLost = !won;
		int target = GameState.battleTarget;
		String info;
		SQLiteDatabase db;
		if (won) {
			info = "战斗胜利！";
			// A won -4 fight writes the same country change as -3 but adds no text; -6 gets its
			// text later, from the database.
			if (target == -1) {
				// 招聘：the person who was beaten joins.
				info = info + GameState.enemyList.get(0).name + "加入了你的队伍。";
			} else if (target == -3) {
				info = info + "你成为了城主。";
			} else if (target == -5) {
				info = info + "你杀死了馆主。";
			}
		} else {
			info = "战斗失败！";
			if (target == -2) {
				info = info + "被强盗抢走20%的钱。";
			} else if (target == -13) {
				info = info + "你丢掉了城主位置，城市声望减少50。";
			} else if (target == -14) {
				info = info + "你的妻子被城主抢走了。";
			}
		}
		infoText.setText(info);
		showChildren();
		// The message goes up before any database write, so a failing write does not stop the
		// result from being shown.
		GameState.showMessage(info, "确定", new AlertDialog.Builder(context), context);

		db = database.openDatabase();
		if (won && target == -1) {
			db.execSQL("update person set status=1 where id=?", new Object[] { GameState.personId });
		} else if (won && (target == -3 || target == -4)) {
			// A lord's country has tiaozhan = 4 x the seed (WeddingView, BattleMenuView).
			db.execSQL("update country set tiaozhan=? where en_name=?",
					new Object[] { 4 * GameState.currentSaveId(), GameState.currentCountry });
		} else if (won && target == -5) {
			// CountryGallery.takeBride needs the hall master dead.
			db.execSQL("update country set dead=1 where en_name=?", new Object[] { GameState.currentCountry });
		} else if (won && target == -6) {
			// 挑战获胜得神兽级武器: a weapon (shangdian status 0, as CharacterPanel and
			// HomeActionLayout read weapons) of the hero's weapon type at grade 8 (神兽).
			Cursor cursor = db.rawQuery("select id,name from shangdian where status=0 and wuqi=(select wuqi from games) order by id desc", null);
			// When no weapon matches, nothing is given and the shown text stays as it is.
			if (cursor.moveToFirst()) {
				int weaponId = cursor.getInt(0);
				String name = cursor.getString(1);
				// The cursor is closed before the inserts that follow on the same connection.
				cursor.close();
				db.execSQL("insert into wupin(person,status,shangdian_id,dengji,baoshi,ck,fumo) values(0,0,?,8,0,0,0)",
						new Object[] { weaponId });
				infoText.setText(info + "获得神兽级" + name + "。");
				// Runs the statement GameState.tableName(10) builds, with the save id appended.
				db.execSQL(GameState.tableName(10) + GameState.currentSaveId());
			} else {
				cursor.close();
			}
		} else if (!won && target == -2) {
			// 失败送货任务会失败 (T3, T4, T6): the delivery under way fails and its goods
			// (wupin status 2) are gone, so the reward paid after the close (applyTaskReward,
			// status 1) is not; 失败扣20%钱 (the map ambushes): a fifth of the money.
			db.execSQL("update tasks set status=0 where id=2 and status=1");
			db.execSQL("delete from wupin where status=2");
			// Integer math keeps four fifths rounded down; for example, 1005 becomes 804.
			db.execSQL("update games set money=money*8/10");
			db.execSQL(GameState.tableName(4) + GameState.currentSaveId());
		} else if (!won && target == -13) {
			db.execSQL("update country set tiaozhan=0,shengwang=shengwang-50 where en_name=?",
					new Object[] { GameState.currentCountry });
			db.execSQL(GameState.tableName(12) + GameState.currentSaveId());
		} else if (!won && target == -14) {
			// The wife GameMainView named: the first with status 1 or 2. 送出 is status 10.
			db.execSQL("update gongzhu set status=10 where id=(select id from gongzhu where status in(1,2) limit 1)");
		}
		db.close();
	}

	/**
	 * The beast-boost offer: the left button goes on to the tribute dialog, the middle one only
	 * closes. shouId and toId are the wife ids MarryClickListener looks up; the offer does not
	 * use them, the wife is chosen in the tribute dialog.
	 */
	void showBeastDialog(String info, int shouId, int toId, AlertDialog.Builder builder) {
		AlertView alertView = new AlertView(context);
		alertView.setContent(2, info, "附体", "取消");
		// The popup covers the whole screen and takes focus, so only its buttons can be pressed
		// while it is open.
		PopupWindow popup = new PopupWindow(alertView, GameState.screenWidth, GameState.screenHeight, true);
		popup.setAnimationStyle(android.R.anim.fade_in);
		popup.showAtLocation(alertView, android.view.Gravity.CENTER, 0, 0);
		// The listeners are set after showAtLocation; they get the popup so they can dismiss it.
		alertView.leftButton.setOnClickListener(new GiftWifeClickListener(this, popup));
		alertView.middleButton.setOnClickListener(new DismissPopupClickListener(this, popup));
	}

	/**
	 * Picks the wife to give in a WifeSelectView; the positive button calls retry().
	 */
	void showTributeDialog(String msg, String yes, String no, AlertDialog.Builder dialog) {
		dialog.setTitle(R.string.app_name).setMessage(msg).setCancelable(true)
				.setPositiveButton(yes, new RetryClickListener(this))
				.setNegativeButton(no, new CancelClickListener(this));
		AlertDialog aDialog = dialog.create();
		// The WifeSelectView becomes the dialog's content; retry later reads
		// GameState.selectedWife rather than this view.
		WifeSelectView wifeView = new WifeSelectView(context);
		wifeView.show();
		aDialog.setView(wifeView);
		aDialog.show();
	}

	/**
	 * The chosen wife is given away (status 10, as CountryGallery gives one), and the fight
	 * starts over with the hero (the last of the party) possessed: +60000 attack and defence.
	 */
	void retry() {
		// A selectedWife of 0 means no choice was made; nothing is written and the fight goes on
		// as it was.
		if (GameState.selectedWife == 0) {
			GameState.showMessage("你没有选择妻子。", "确定", new AlertDialog.Builder(context), context);
			return;
		}
		SQLiteDatabase db = database.openDatabase();
		db.execSQL("update gongzhu set status=10 where id=?", new Object[] { GameState.selectedWife });
		db.close();
		beastUsed = true;
		// The boost is applied after refresh, because refresh reloads the party and would
		// otherwise overwrite it.
		refresh();
		// loadRoles appends the main character after the members, so the last entry is the hero.
		CharacterData hero = GameState.partyList.get(GameState.partyList.size() - 1);
		// stage is attack power and sceneId is defence, so both gain 60000 and stamina stays as it
		// was.
		hero.stage = hero.stage + 60000;
		hero.sceneId = hero.sceneId + 60000;
		partyListView.rebuildAdapter();
		infoText.setText("神兽附体！武力智力各增加6万点。");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;
		// The option row is measured first: the lists end above it.
		int rowHeight = 0;
		for (int i = 0; i < 5; i++) {
			// Each option is measured against a fifth of the width; the tallest one sets the
			// height of the row.
			targetViews[i].measure(w / 5, h);
			rowHeight = Math.max(rowHeight, targetViews[i].getMeasuredHeight());
		}
		// For example, h 480 and a 60 px row leave the lists 410 px tall.
		int listBottom = h - 10 - rowHeight;
		// The middle column runs from 3/8 to 5/8 of the width; for example, w 800 gives 300 to
		// 500.
		int middleLeft = w * 3 / 8;
		int middleRight = w * 5 / 8;
		int y = 5;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int id = child.getId();
			child.setVisibility(View.VISIBLE);
			switch (id) {
			case 1:// 敌方
				child.measure(MeasureSpec.makeMeasureSpec(middleLeft, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(listBottom, MeasureSpec.EXACTLY));
				child.layout(0, 0, middleLeft, listBottom);
				break;
			case 2:// 我方
				child.measure(MeasureSpec.makeMeasureSpec(w - middleRight, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(listBottom, MeasureSpec.EXACTLY));
				child.layout(middleRight, 0, w, listBottom);
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// The text and the buttons stack down the middle column in child order.
				child.measure(MeasureSpec.makeMeasureSpec(middleRight - middleLeft, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
				int x = (middleLeft + middleRight - child.getMeasuredWidth()) / 2;
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
				// y starts at 5 on every pass, so the stack is rebuilt from the top with a 5 px
				// gap after each child.
				y = y + child.getMeasuredHeight() + 5;
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				// Five equal slots along the bottom edge.
				int slot = id - 10;
				// Uses the width measured in the row loop above. For example, with w 800, slot 2
				// and a 120 px button, left is 320 + 20 = 340.
				int left = slot * w / 5 + (w / 5 - child.getMeasuredWidth()) / 2;
				child.layout(left, h - 5 - child.getMeasuredHeight(), left + child.getMeasuredWidth(), h - 5);
				break;
			case 20:
				// The marker is placed from targetIndex and tickCount, the same way the timer
				// ticks place it.
				placeMovingView();
				break;
			}
		}
	}
}
