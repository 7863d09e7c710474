/*
 * Holds the process-wide game state that every screen reads and writes through static fields, plus
 * lookups that reduce to three sources: checksum() returns a fixed seed, hidden(code) returns an
 * empty string, and calcBonus scales a level by ten. Most public methods are aliases that forward
 * to one of these, so changing the base method changes every alias at once. Picture tables are
 * filled with one resource per slot when the class loads, while init decodes the card, door and
 * walking bitmaps and must run before anything reads cardBitmaps or the frame arrays. Nothing here
 * synchronizes access to the fields.
 */
package com.talvovan.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Environment;

import com.talvovan.R;
import com.talvovan.battle.BattleView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

/**
 * The game's one global class: shared state, lookups and small helpers. Every member is static.
 *
 * Lookups that turn a code number into a text (SQL fragments, button labels, names, the
 * registration status) return "": those texts are not in the sources, so a statement built on
 * one fails and the registration check never passes.
 */
public class GameState {

	// ---------------------------------------------------------------- app, files, screen

	/** The running activity, set first thing in TalvovanActivity.onCreate. */
	public static Activity activity;
	/** The game database in the app's files dir, copied there from R.raw.test. */
	public static final String saveFileName = "xky.db";
	/**
	 * Screen size in pixels, read by GalleryAdapter to size the map pager; both stay 0 until
	 * assigned.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Meant to hold a size class such as detectLayoutMode returns; this class never assigns it.
	 */
	public static int layoutMode;
	/** Top offset of the city screen's sub-views (GameMainView.refresh). */
	public static int baseMargin = 0;
	/**
	 * Signature and device identifiers: ints start at 0 and strings at null until a caller fills
	 * them.
	 */
	public static int signatureHash;
	public static String subscriberId;
	public static String deviceId;
	public static String fallbackId;
	public static int channelId;
	/** Offset added to the serial screen's code (SerialVerifyView.showSerialView). */
	public static int codeOffset = 0;
	/** Background music, copied to external storage by AssetInstaller. */
	public static String musicPath = Environment.getExternalStorageDirectory() + "/xiakeyou/bg.mp3";
	/** Photo picked for the main character (TalvovanActivity.pickImage, System_setup2). */
	public static String imagePath;
	/** Image file picked in OpenFileActivity, read by Wife_gallery. */
	public static String selectedImagePath;
	public static boolean pickSystemImage;
	public static boolean fileSelected;
	/**
	 * Gate checked by playEffect on every call; false by default, so no effect plays until
	 * something turns it on.
	 */
	public static boolean soundEnabled;
	public static BattleView battleView;

	/** Screen size class of the running activity (Configuration.SCREENLAYOUT_SIZE_*). */
	public static int detectLayoutMode() {
		// Masking with SCREENLAYOUT_SIZE_MASK drops the long and direction bits, leaving SMALL 1,
		// NORMAL 2, LARGE 3, XLARGE 4 or UNDEFINED 0; activity must already be set or this throws
		// NullPointerException.
		return activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	// ---------------------------------------------------------------- dates (trial gates)

	/** Today, in the form the gates compare ("2015-05-23" style). */
	public static final String currentStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/** The date from which the gated features ask for registration. */
	public static final String limitStamp = "2015-05-23";
	/**
	 * Every current* name below aliases the one stamp formatted when the class loads, so a session
	 * that runs past midnight keeps the day it started on.
	 */
	public static final String currentDate = currentStamp;
	public static final String currentDay = currentStamp;
	public static final String currentStage = currentStamp;
	public static final String currentCode = currentStamp;
	public static final String currentValue = currentStamp;
	public static final String progress = currentStamp;
	public static final String progressValue = currentStamp;
	public static final String gameVersion = currentStamp;
	public static final String prestige = currentStamp;
	public static final String balance = currentStamp;
	public static final String unlockValue = currentStamp;
	public static final String aP = currentStamp;
	/**
	 * Every required* name aliases limitStamp. Both sides are fixed-width zero-padded yyyy-MM-dd,
	 * so comparing them as strings orders them the same way as the dates.
	 */
	public static final String requiredStamp = limitStamp;
	public static final String requiredDay = limitStamp;
	public static final String requiredStage = limitStamp;
	public static final String requiredCode = limitStamp;
	public static final String thresholdValue = limitStamp;
	public static final String requiredProgress = limitStamp;
	public static final String requiredValue = limitStamp;
	public static final String requiredVersion = limitStamp;
	public static final String prestigeNeeded = limitStamp;
	public static final String minimumBalance = limitStamp;
	public static final String unlockThreshold = limitStamp;
	public static final String O = limitStamp;

	// ---------------------------------------------------------------- the checksum seed

	/** The seed of every ck formula and of the book/faction marks (book=7*seed, fojiao=2*seed). */
	private static final int SEED = 137;

	/**
	 * Returns the fixed seed; every int alias below forwards here, so all of them yield the same
	 * value whatever name the caller uses.
	 */
	public static int checksum() {
		return SEED;
	}
	/**
	 * Aliases of checksum(): none takes an argument or reads any state.
	 */
	public static int currentSaveId() { return checksum(); }
	public static int baseCode() { return checksum(); }
	public static int getBaseCode() { return checksum(); }
	public static int getSeed() { return checksum(); }
	public static int factionFactor() { return checksum(); }
	public static int getFactionCount() { return checksum(); }
	public static int getStage() { return checksum(); }
	public static int getTitleLevel() { return checksum(); }
	public static int currentTurn() { return checksum(); }
	public static int currentProgress() { return checksum(); }
	public static int currentBook() { return checksum(); }
	public static int sqlSuffix() { return checksum(); }
	public static int sqlTail() { return checksum(); }
	public static int commandSuffix() { return checksum(); }
	public static int lookupSuffix() { return checksum(); }
	public static int statementSuffix() { return checksum(); }
	public static int getWhereClause() { return checksum(); }

	// ---------------------------------------------------------------- hidden texts

	/** The text for a code number: not in the sources, so always "". */
	private static String hidden(int code) {
		return "";
	}

	/**
	 * Each alias passes code on unchanged and nothing validates it, so negative or very large
	 * codes also give "" and never throw.
	 */
	public static String getText(int code) { return hidden(code); }
	public static String getString(int code) { return hidden(code); }
	public static String buildEventSql(int code) { return hidden(code); }
	public static String buttonLabel(int code) { return hidden(code); }
	public static String buttonText(int code) { return hidden(code); }
	public static String checkGenuine(int code) { return hidden(code); }
	public static String checkRegistration(int code) { return hidden(code); }
	public static String codeText(int code) { return hidden(code); }
	public static String command(int code) { return hidden(code); }
	public static String fetchText(int code) { return hidden(code); }
	public static String getButtonText(int code) { return hidden(code); }
	public static String getCommand(int code) { return hidden(code); }
	public static String getFlag(int code) { return hidden(code); }
	public static String getSetting(int code) { return hidden(code); }
	public static String getSql(int code) { return hidden(code); }
	public static String getStatement(int code) { return hidden(code); }
	public static String getStatus(int code) { return hidden(code); }
	public static String getTableSql(int code) { return hidden(code); }
	public static String lookup(int code) { return hidden(code); }
	public static String lookupString(int code) { return hidden(code); }
	public static String lookupText(int code) { return hidden(code); }
	public static String queryStatus(int code) { return hidden(code); }
	public static String queryValue(int code) { return hidden(code); }
	public static String request(int code) { return hidden(code); }
	public static String sqlAt(int code) { return hidden(code); }
	public static String sqlHead(int code) { return hidden(code); }
	public static String sqlPart(int code) { return hidden(code); }
	public static String sqlPrefix(int code) { return hidden(code); }
	public static String sqlStatement(int code) { return hidden(code); }
	public static String statementPrefix(int code) { return hidden(code); }
	public static String storedText(int code) { return hidden(code); }
	public static String stringAt(int code) { return hidden(code); }
	public static String tableName(int code) { return hidden(code); }
	public static String text(int code) { return hidden(code); }
	public static String textOf(int code) { return hidden(code); }
	public static String updatePrefix(int code) { return hidden(code); }
	public static String updateSql(int code) { return hidden(code); }
	public static String updateStatement(int code) { return hidden(code); }
	public static String valueAt(int code) { return hidden(code); }
	/** Names of grades, levels, ranks and weapons: hidden texts too. */
	public static String levelName(int level) { return hidden(level); }
	/**
	 * Like levelName these never index a table, so no level, grade, rank or weapon number can go
	 * out of range.
	 */
	public static String levelLabel(int level) { return hidden(level); }
	public static String formatNumber(int level) { return hidden(level); }
	public static String gradeName(int grade) { return hidden(grade); }
	public static String gradePrefix(int grade) { return hidden(grade); }
	public static String getRankName(int rank) { return hidden(rank); }
	public static String swordRankName(int rank) { return hidden(rank); }
	public static String getWeaponName(int weapon) { return hidden(weapon); }
	public static String weaponName(int weapon) { return hidden(weapon); }
	/** Hidden like the button labels it is keyed with (-1, -2); no number behind it. */
	public static int findWifeId(int code) {
		// Returns 0 for every code, so callers keyed with -1 and -2 receive the same id.
		return 0;
	}
	/** Parts of Md5Util2's hiding helper: no working form. */
	public static String keySalt() { return ""; }
	/**
	 * Each returns an empty result whatever it is given, and never touches data, so even null
	 * input does not throw; a caller reading the length sees 0.
	 */
	public static String bytesToText(byte[] data) { return ""; }
	public static byte[] xorWithKey(byte[] data, String key) { return new byte[0]; }
	public static byte[] scramble(byte[] data) { return new byte[0]; }

	// ---------------------------------------------------------------- equipment bonus

	/** Stat bonus of an item or gem level: 10 per level, nothing at level 0 or below. */
	public static int calcBonus(int level) {
		// Level 3 gives 30, level 0 and any negative level give 0; above 214748364 the product
		// overflows int.
		return level > 0 ? level * 10 : 0;
	}
	/**
	 * Aliases of calcBonus, so every bonus name scales the same way.
	 */
	public static int bonusOf(int level) { return calcBonus(level); }
	public static int bonusFor(int level) { return calcBonus(level); }
	public static int levelBonus(int level) { return calcBonus(level); }
	public static int gradeBonus(int level) { return calcBonus(level); }

	// ---------------------------------------------------------------- card mini-games

	/** Cost of redrawing the four cards. */
	public static final int swapCost = 100;
	/** Excitement when both wishes fit the card, and when only the partner's fits. */
	public static final int perfectBonus = 100;
	/**
	 * Half the perfect bonus: the partner-only match earns 50 against 100 for both wishes.
	 */
	public static final int correctBonus = 50;
	/**
	 * bothBonus and perfectPoseBonus alias perfectBonus (100); oneBonus and correctPoseBonus alias
	 * correctBonus (50).
	 */
	public static final int bothBonus = perfectBonus;
	public static final int perfectPoseBonus = perfectBonus;
	public static final int oneBonus = correctBonus;
	public static final int correctPoseBonus = correctBonus;
	/** Stamina and excitement lost when the card misses a wish. */
	public static final int staminaPenalty = 100;
	/**
	 * The strength, tili and wrong-pose physical costs all equal staminaPenalty, 100.
	 */
	public static final int strengthPenalty = staminaPenalty;
	public static final int tiliPenalty = staminaPenalty;
	public static final int wrongPosePhysicalCost = staminaPenalty;
	/**
	 * A missed wish costs half as much excitement as stamina, 50 against 100.
	 */
	public static final int excitementPenalty = 50;
	public static final int wrongPoseExcitementCost = excitementPenalty;
	/** Card pictures: 1..13 the plain cards, 14..17 the special moves (index 0 unused). */
	public static Bitmap[] cardBitmaps = new Bitmap[18];
	/**
	 * Zero-based: card n reads CARD_IMAGES[n - 1], so these 17 entries fill cardBitmaps[1..17].
	 */
	private static final int[] CARD_IMAGES = { R.drawable.card01, R.drawable.card02,
			R.drawable.card03, R.drawable.card04, R.drawable.card05, R.drawable.card06,
			R.drawable.card07, R.drawable.card08, R.drawable.card09, R.drawable.card10,
			R.drawable.card11, R.drawable.card12, R.drawable.card13, R.drawable.card14,
			R.drawable.card15, R.drawable.card16, R.drawable.card17 };

	/**
	 * Draws one card: the plain card (1..13) given, or with a chance that grows with the love
	 * class (class/4 percent) one of the special moves 14..17.
	 */
	public static int drawCard(int loveClass, int card, int roll) {
		// Integer division: with loveClass 40 the threshold is 10, so rolls 0..9 pass; any
		// loveClass below 4 gives threshold 0, which no non-negative roll can pass.
		if (roll < loveClass / 4) {
			// card % 4 picks one of the four specials: card 4 gives 14, cards 5 and 13 both give
			// 15. A negative card leaves a negative remainder and a result below 14.
			return 14 + card % 4;
		}
		return card;
	}
	/**
	 * Aliases of drawCard with the same arguments and result.
	 */
	public static int createCard(int loveClass, int card, int roll) { return drawCard(loveClass, card, roll); }
	public static int pickCard(int loveClass, int card, int roll) { return drawCard(loveClass, card, roll); }

	/** Plays a system sound effect (AudioManager.FX_*) while the sound switch is on. */
	public static void playEffect(int effect, Context context) {
		// The switch is read on every call; while it is off the context is not touched, so even a
		// null context does not throw.
		if (soundEnabled) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(effect);
		}
	}
	/**
	 * Alias of playEffect.
	 */
	public static void playSound(int effect, Context context) { playEffect(effect, context); }

	// ---------------------------------------------------------------- pictures

	/** Portrait tables are indexed by database ids; the game has one generic portrait. */
	private static final int TABLE_SIZE = 1000;
	/**
	 * Every slot holds resId, so any id 0..999 maps to the same picture and 1000 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] table(int size, int resId) {
		int[] ids = new int[size];
		Arrays.fill(ids, resId);
		return ids;
	}
	public static final int portraitCount = 50;
	/**
	 * portraitOffset is simply the same 50 as portraitCount.
	 */
	public static final int portraitOffset = portraitCount;
	public static final int[] portraits = table(TABLE_SIZE, R.drawable.xingxiang);
	/**
	 * personIcons through heroImageIds are the portraits array itself, so writing one slot changes
	 * all five; characterImageIds, childPortraits and countryImages are separate arrays that start
	 * out equal.
	 */
	public static final int[] personIcons = portraits;
	public static final int[] personImages = portraits;
	public static final int[] personImageIds = portraits;
	public static final int[] heroImageIds = portraits;
	public static final int[] characterImageIds = table(TABLE_SIZE, R.drawable.xingxiang);
	public static final int[] childPortraits = table(TABLE_SIZE, R.drawable.xingxiang);
	public static final int[] countryImages = table(TABLE_SIZE, R.drawable.xingxiang);
	/**
	 * Every country maps to the same city background.
	 */
	public static final int[] countryBackgrounds = table(TABLE_SIZE, R.drawable.bg_city01);
	/** Monster pictures by guaiwu id 1..21. */
	public static final int[] monsterImages = { R.drawable.guaiwu01, R.drawable.guaiwu01,
			R.drawable.guaiwu02, R.drawable.guaiwu03, R.drawable.guaiwu04, R.drawable.guaiwu05,
			R.drawable.guaiwu06, R.drawable.guaiwu07, R.drawable.guaiwu08, R.drawable.guaiwu09,
			R.drawable.guaiwu10, R.drawable.guaiwu11, R.drawable.guaiwu12, R.drawable.guaiwu13,
			R.drawable.guaiwu14, R.drawable.guaiwu15, R.drawable.guaiwu16, R.drawable.guaiwu17,
			R.drawable.guaiwu18, R.drawable.guaiwu19, R.drawable.guaiwu20, R.drawable.guaiwu21 };
	/** Person names by id, for currentPersonName: hidden texts. */
	public static final String[] titles = new String[TABLE_SIZE];
	static {
		// Filled when the class loads so a title reads as "" rather than null, and string
		// concatenation then adds nothing instead of "null".
		Arrays.fill(titles, "");
	}
	/** Door animation (13 is the idle door) and the walking hero on the maps. */
	public static Bitmap[] doorFrames = new Bitmap[14];
	/**
	 * Eight walking frames each way, all the same bitmap once init has run.
	 */
	public static Bitmap[] walkLeftFrames = new Bitmap[8];
	public static Bitmap[] walkRightFrames = new Bitmap[8];

	/** Decodes the animation and card pictures. */
	public static void init(Context context) {
		// Each picture is decoded once and shared across its frames, so every door frame and every
		// walk frame is the same Bitmap object; recycling one recycles them all.
		Bitmap door = loadBitmap(context, R.drawable.door01);
		Bitmap hero = loadBitmap(context, R.drawable.zhujiao);
		// Starts at 1 so slot 0 stays null; card 1 takes CARD_IMAGES[0] and card 17 takes
		// CARD_IMAGES[16].
		for (int card = 1; card < cardBitmaps.length; card++) {
			cardBitmaps[card] = loadBitmap(context, CARD_IMAGES[card - 1]);
		}
		Arrays.fill(doorFrames, door);
		Arrays.fill(walkLeftFrames, hero);
		Arrays.fill(walkRightFrames, hero);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		// Decodes a new bitmap on every call with no caching, so loading the same resource twice
		// allocates twice; decodeResource returns null for a resource it cannot decode.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
	/**
	 * Aliases of loadBitmap.
	 */
	public static Bitmap loadBitmapById(Context context, int resId) { return loadBitmap(context, resId); }
	public static Bitmap decodeBitmap(Context context, int resId) { return loadBitmap(context, resId); }

	public static Drawable loadDrawable(Context context, int resId) {
		// Passing the resources gives the drawable the display density, so it scales the same way
		// a resource drawable would.
		return new BitmapDrawable(context.getResources(), loadBitmap(context, resId));
	}
	/**
	 * Alias of loadDrawable.
	 */
	public static Drawable loadBackground(Context context, int resId) { return loadDrawable(context, resId); }

	/** The two shared backgrounds, loaded in TalvovanActivity.onCreate (zichen, bgsz). */
	public static Drawable mainBackground;
	public static Drawable panelBackground;
	// Hand-over fields: set from loadDrawable, applied, then cleared by the caller.
	public static Drawable background;
	public static Drawable backgroundDrawable;
	public static Drawable backgroundBitmap;
	public static Drawable bgDrawable;
	public static Drawable homeBackground;
	public static Drawable loadedBackground;
	public static Drawable sharedDrawable;
	public static Drawable tempBackground;
	public static Drawable tempDrawable;
	public static int currentBackground;
	public static int girlImageId;
	public static int selectedImageId;

	// ---------------------------------------------------------------- dialogs and helpers

	/** Shows message in an AlertDialog with one button labelled button, on the UI thread. */
	public static void showMessage(String message, String button, AlertDialog.Builder builder,
			Context context) {
		// The dialog is built and shown inside runOnUiThread, so this may be called from any
		// thread as long as activity is set; context is not used, and the button has no listener,
		// so it only dismisses.
		activity.runOnUiThread(() -> builder.setMessage(message).setPositiveButton(button, null).create().show());
	}
	public static void showAlert(String message, String button, AlertDialog.Builder builder,
			Context context) {
		// Alias of showMessage.
		showMessage(message, button, builder, context);
	}
	public static void a(String message, String button, AlertDialog.Builder builder,
			Context context) {
		// Alias of showMessage.
		showMessage(message, button, builder, context);
	}

	/** True for a non-empty string of digits. */
	public static boolean isNumeric(String s) {
		// Rejects null, "" and anything with a sign or point: "12" passes, "-3" and "1.5" do not.
		// Length is not limited, so a digit string beyond int range still returns true.
		return s != null && s.matches("[0-9]+");
	}

	/**
	 * Sends "Back_menu": TalvovanActivity closes its popups, so the given screen (2, the city)
	 * shows.
	 */
	public static void openScreen(Context context, int screen) {
		// screen is not read: the same broadcast goes out whatever number is passed.
		context.sendBroadcast(new Intent("Back_menu"));
	}

	// ---------------------------------------------------------------- game state

	public static String currentCountry = "";
	/**
	 * Starts as "" rather than null, so it can be compared or concatenated before a country is
	 * chosen.
	 */
	public static String currentCountryName = "";
	public static int horseCount;
	public static boolean needsRefresh;
	public static boolean returnToTitle;
	public static boolean tampered;
	public static boolean menuOpen;
	public static boolean refreshPending;
	public static boolean refreshSetup;
	public static boolean returnToHome;
	public static boolean locked;
	/**
	 * The party, its saved copy and the enemies start out null until assigned.
	 */
	public static Vector<CharacterData> partyList;
	public static Vector<CharacterData> originalParty;
	public static Vector<CharacterData> enemyList;

	// Battle target and type (read by battle/).
	public static int battleTarget;
	/**
	 * battleType and enemyLevel start at 0 and battleLost at false until a battle sets them.
	 */
	public static int battleType;
	public static int enemyLevel;
	public static boolean battleLost;

	// Places.
	public static String sectName;
	public static String targetCnName;
	public static String selectedTag;
	public static int selectedCountry;
	public static int selectedMapIndex;
	public static int arrivedMapIndex;
	public static int currentTarget;
	public static int lastTarget;
	public static int stage;
	public static int mapState;
	public static int dungeonLevel;
	public static int dungeonTarget;

	// Selections.
	public static int selectedId;
	public static String selectedName;
	public static int selectedLevel;
	public static int selectedValue;
	public static int selectedSourceId;
	public static int selectedTargetId;
	public static int selectedChildId;
	public static String selectedChildName;
	public static String selectedGemName = "";
	public static int selectedGrade;
	public static int selectedItemId;
	public static int selectedPersonId;
	public static int selectedPillId;
	public static int selectedPrice;
	public static int selectedRecordId;
	public static int selectedReputation;
	public static int selectedShopId;
	public static int selectedTaskIndex;
	public static int selectedTaskState;
	public static int selectedWife;
	public static int selectedWifeId;
	public static int selection;
	public static int category;
	public static int currentId;
	public static int currentPersonId;
	public static String currentPersonName;
	public static int equippedItemId;
	public static int itemStatusFilter;
	public static int weaponFilter;
	public static int girlId;
	public static int personId;
	/** Last id of the ordinary guards: the special guards start at 76 (ui/PersonAdapter), and
	 * sons made guards come after them, so the daughter room (FilteredPersonSpinnerView) offers
	 * neither as husband. */
	public static int maxPersonId = 75;
	public static int shopId;
	public static int level;
	public static int targetId;
	public static String targetName;

	// Flags set when a screen closes or must be rebuilt.
	public static boolean rebuildMenu;
	public static boolean cancelRequested;
	public static boolean detailDirty;
	public static boolean gameFinished;
	public static boolean gameOver;
	public static boolean interceptPending;
	public static boolean listDirty;
	public static boolean loadingDone;
	public static boolean mapShown;
	public static boolean mazeFinished;
	public static boolean refreshFlag;
	public static boolean refreshMainMenu;
	public static boolean refreshRequested;
	public static boolean refreshSubMenu;
	public static boolean refreshTaskList;
	public static boolean refreshWedding;
	public static boolean reloadCarousel;
	public static boolean returnToMain;
	public static boolean showEquipItems;
	public static boolean showEquipMain;
	public static boolean showInlayMenu;
	public static boolean showMainRequested;
	public static boolean sleepViewRequested;
	public static boolean viewLoaded;
	public static boolean wifeLayoutDirty;
}
