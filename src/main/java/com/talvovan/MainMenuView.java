/*
 * Builds the title screen as a hand-laid-out ViewGroup. The constructor creates every child view
 * once, and showMainMenu, showStartMenu and showSplashView swap which of them are attached.
 * onLayout places each attached child by its view id, so the ids set in the constructor and the
 * switch cases must stay in step. Starting a new game goes through startLoading, which shows a
 * progress dialog and hands the database copy to a LoadDataThread that posts initTask back through
 * handler. Music toggling and the full-screen confirmation popups are driven by listener objects
 * that call back into this view.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainMenuView extends ViewGroup
{
	Button ballOneButton;
	Button ballTwoButton;
	Button ballThreeButton;
	Button ballFourButton;
	Button spareButton;
	Button newGameButton;
	Button returnMenuButton;
	Button musicButton;
	
	TextView versionText;
	
	/**
	 * gameView (id -1) and splashView (id -3) are laid out full-screen by onLayout; gameView also
	 * gets its own initDatabase call from the loading thread.
	 */
	CharacterCreateView gameView;
	GameMainView splashView;
	
	Context context;

	/**
	 * Used by initDatabase both to read the saved xid before the file copy and to reopen the
	 * database afterwards.
	 */
	GameDatabase dbHelper = new GameDatabase();
	ProgressDialog loadingDialog;
	/**
	 * Created lazily by startMusic and stays null until the first play request.
	 */
	MediaPlayer mediaPlayer = null;
	
	/**
	 * Replaced by a plain Handler in startLoading; LoadDataThread posts initTask to whatever this
	 * field holds at that moment.
	 */
	Handler handler = new DismissHandler(this);
	Runnable initTask = new InitDoneRunnable(this);
	
	public MainMenuView(Context context)
	{
		super(context);
		this.context = context;
		
		gameView = new CharacterCreateView(context);
		// These ids are the keys onLayout switches on: -1 and -3 mark full-screen views, and -2
		// marks the top-left version text.
		gameView.setId(-1);
		
		splashView = new GameMainView(context);
		splashView.setId(-3);
		
		versionText = new TextView(context);
		versionText.setText("版本 1.18");
		versionText.setTextColor(Color.BLACK);
		versionText.setId(-2);
		versionText.setTextSize(18);
		
		ballOneButton = new Button(context);
		ballOneButton.setBackgroundResource(R.drawable.button_qiu1);
		ballOneButton.setTextColor(Color.WHITE);
		ballOneButton.setId(2);
		ballOneButton.setGravity(Gravity.CENTER);
		ballOneButton.setTextSize(25);
		// Button captions come from GameState.getText by number, one number per button.
		ballOneButton.setText(GameState.getText(201));
		
		ballTwoButton = new Button(context);
		ballTwoButton.setBackgroundResource(R.drawable.button_qiu2);
		ballTwoButton.setTextColor(Color.WHITE);
		ballTwoButton.setId(3);
		ballTwoButton.setGravity(Gravity.CENTER);
		ballTwoButton.setTextSize(25);
		ballTwoButton.setText(GameState.getText(202));
		
		ballThreeButton = new Button(context);
		ballThreeButton.setBackgroundResource(R.drawable.button_qiu3);
		ballThreeButton.setTextColor(Color.WHITE);
		ballThreeButton.setId(4);
		ballThreeButton.setGravity(Gravity.CENTER);
		ballThreeButton.setTextSize(25);
		ballThreeButton.setText(GameState.getText(203));
		
		ballFourButton = new Button(context);
		ballFourButton.setBackgroundResource(R.drawable.button_qiu4);
		ballFourButton.setTextColor(Color.WHITE);
		ballFourButton.setId(5);
		ballFourButton.setGravity(Gravity.CENTER);
		ballFourButton.setTextSize(25);
		ballFourButton.setText(GameState.getText(204));
		
		musicButton = new Button(context);
		musicButton.setBackgroundResource(R.drawable.button_background);
		musicButton.setTextColor(Color.WHITE);
		musicButton.setId(9);
		musicButton.setGravity(Gravity.CENTER);
		musicButton.setTextSize(17);
		// The label doubles as the play/stop state that toggleMusic compares against, so it must
		// match the strings there exactly.
		musicButton.setText("播放音乐");
		musicButton.setOnClickListener(new MusicToggleListener(this));
		
		// Only the main-menu views are attached here; the start-menu buttons created below are not
		// children yet.
		showMainMenu();	
		ballOneButton.setOnClickListener(new ShowStartMenuListener(this));
		ballFourButton.setOnClickListener(new ExitClickListener(this));
		versionText.setOnClickListener(new WebsiteClickListener(this));
		
		newGameButton = new Button(context);
		newGameButton.setText("开始新游戏");
		newGameButton.setBackgroundColor(Color.TRANSPARENT);
		newGameButton.setTextColor(Color.WHITE);
		newGameButton.setId(7);
		newGameButton.setTextSize(25);
		
		returnMenuButton = new Button(context);
		returnMenuButton.setText("返回主菜单");
		returnMenuButton.setId(6);
		returnMenuButton.setBackgroundColor(Color.TRANSPARENT);
		returnMenuButton.setTextColor(Color.WHITE); 
		returnMenuButton.setTextSize(25);
		
		newGameButton.setOnClickListener(new NewGameDialogListener(this));
		returnMenuButton.setOnClickListener(new ShowMainMenuListener(this));
		
		ballTwoButton.setOnClickListener(new ShowSplashListener(this));	
		ballThreeButton.setOnClickListener(new AboutClickListener(this));
		
		// The drawable passes through the static GameState.backgroundDrawable, which is cleared
		// once the background is set, so the static field no longer refers to it.
		GameState.backgroundDrawable = GameState.loadDrawable(this.context, R.drawable.bgstart);
		setBackgroundDrawable(GameState.backgroundDrawable);
		GameState.backgroundDrawable = null;
	}
	
	/**
	 * Shows msg in a full-screen focusable popup. The left button goes to WebsiteConfirmListener
	 * and the middle one to DialogDismissListener; both receive the popup so they can close it.
	 * Always returns true.
	 */
	Boolean showDialog(String msg, String url,String command, AlertDialog.Builder builder)
	{
	    AlertView alertView = new AlertView(context);
	    
	    alertView.setContent(2, msg, url, command);
	    PopupWindow mPopupWindow = new PopupWindow(alertView,GameState.screenWidth,GameState.screenHeight,true);
	    mPopupWindow.setAnimationStyle(android.R.anim.fade_in);
	    mPopupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
			
		alertView.leftButton.setOnClickListener(new WebsiteConfirmListener(this,mPopupWindow));
		alertView.middleButton.setOnClickListener(new DialogDismissListener(this,mPopupWindow));
		return true;
	}
	
	/**
	 * Uses the button label as state. On the play label it creates the player on first use or
	 * resumes it; on the stop label it pauses. Any exception shows a failure toast and leaves the
	 * label unchanged.
	 */
	void toggleMusic()
	{
		try
		{
			if (musicButton.getText().toString().equals("播放音乐"))
			{
				// With a new player, startMusic only begins asynchronous preparation, so the label
				// switches to the stop text before playback is known to have started.
				if (mediaPlayer == null) this.startMusic();
				else mediaPlayer.start();
				musicButton.setText("停止音乐");
			}
			else if (musicButton.getText().toString().equals("停止音乐"))
			{
				mediaPlayer.pause();
				musicButton.setText("播放音乐");
			}
		}
		catch (Exception e)
		{		
			 Toast.makeText(context, "音乐播放失败！",Toast.LENGTH_LONG).show();
			 return;
		}
	}
	
	/**
	 * Ensures an idle player, sets GameState.musicPath as a looping source, and starts
	 * preparation. The registered MusicPreparedListener is called when preparation completes.
	 */
	void startMusic()
	{
		boolean boolPlaying = false;
		
		if (mediaPlayer == null) mediaPlayer = new MediaPlayer();

		// isPlaying throws IllegalStateException when the player is in an invalid state; the
		// player is then replaced with a new one.
		try {boolPlaying = mediaPlayer.isPlaying();} catch (java.lang.IllegalStateException e) {mediaPlayer = null;mediaPlayer = new MediaPlayer();}

		if(boolPlaying == true)
		{
			// A data source can only be set on an idle player, so a playing one is stopped,
			// released and replaced.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		
		try
		{
			mediaPlayer.setDataSource(GameState.musicPath);
			mediaPlayer.setLooping(true);
			mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));	
			// prepareAsync returns at once. Exceptions thrown during setup are caught below and
			// only printed, with no toast to the user.
			mediaPlayer.prepareAsync();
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
	 * Uses the same full-screen popup as showDialog. Here the left button confirms through
	 * NewGameConfirmListener and the middle button cancels through DialogCancelListener.
	 */
	void showConfirmDialog(String msg, String command1, String command2, AlertDialog.Builder builder)
	{
		AlertView alertView = new AlertView(context);
	    
	    alertView.setContent(2, msg, command1, command2);
	    PopupWindow mPopupWindow = new PopupWindow(alertView,GameState.screenWidth,GameState.screenHeight,true);
	    mPopupWindow.setAnimationStyle(android.R.anim.fade_in);
	    mPopupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
			
		alertView.leftButton.setOnClickListener(new NewGameConfirmListener(this,mPopupWindow));
		alertView.middleButton.setOnClickListener(new DialogCancelListener(this,mPopupWindow));
	}
	
	/**
	 * refresh runs only after the splash view has been attached as the sole child.
	 */
	void showSplashView()
	{
		this.removeAllViews();
		this.addView(splashView);
		splashView.refresh();
	}
	
	/**
	 * The channel id from GameState is appended as a query parameter, and the intent is started
	 * through the view's context.
	 */
	void openWebsite()
	{
		Uri uri = Uri.parse("http://www.game-site.example?a=" + GameState.channelId);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent); 
	}
	
	/**
	 * Order matters: onLayout places newGameButton above returnMenuButton's top edge, which is
	 * only set once returnMenuButton has been laid out earlier in the same pass.
	 */
	void showStartMenu()
	{
		this.removeAllViews();
		this.addView(gameView);
		this.addView(returnMenuButton);
		this.addView(newGameButton);
	}
	
	/**
	 * The new Handler is bound to the calling thread's looper, so initTask posted by
	 * LoadDataThread runs on this thread.
	 */
	void startLoading()
	{
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("新游戏初始化中，请等待.....");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		handler = new Handler();
		new LoadDataThread(this).start();
	}
	
	/**
	 * Requires loadingDialog to have been created by startLoading; calling this first would fail
	 * on the null dialog.
	 */
	void onLoadFinished()
	{
		loadingDialog.cancel();
		showSplashView();
		GameState.showMessage("欢迎进入侠客游的世界！\n建议你先购买装备，在护卫房装备武器。\n做好准备后，再去城主府或旅舍接任务。\n住宅是你的家，有你的妻子儿女，护卫。\n祝游戏愉快！","确定",new AlertDialog.Builder(context),context);
		GameState.openScreen(context,2);
	}
	
	/**
	 * Runs on LoadDataThread. The xid is read from the current database first, and after the copy
	 * the text from GameState.getText(23) is run with " xid=" and that value appended; for
	 * example, xid 7 gives "<text> xid=7". On a failed copy it returns false, so LoadDataThread
	 * stops before touching gameView or posting initTask.
	 */
	boolean initDatabase()
	{
		int xid = dbHelper.queryInt("select xid from games");
			
		// Copy the bundled database out of the raw resources, then restore the saved xid
		try {
			
			InputStream is = this.getResources().openRawResource(R.raw.test);
			FileOutputStream fos = context.openFileOutput(GameState.saveFileName, Context.MODE_PRIVATE);
			byte []buffer = new byte[8192];
			int count = 0;
	
			// Only the bytes actually read are written, so a final partial chunk of 1000 bytes
			// writes just those 1000.
			while((count = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
	
		} catch (IOException e) {
			// The exception message is shown to the player after the failure prefix, and is also
			// printed.
			String result = e.getMessage();
			System.out.print(result);
			loadingDialog.cancel();
			GameState.showMessage("新游戏初始化失败：" + result, "确定", new AlertDialog.Builder(context), context);
			return false;
		}	
		SQLiteDatabase db = dbHelper.openDatabase();
		db.execSQL(GameState.getText(23) + " xid=" + xid);
		db.close();
		return true;
	}

	/**
	 * Order matters for onLayout: each of ballTwoButton, ballThreeButton and ballFourButton is
	 * placed relative to an earlier button's right edge, so the earlier button must already be
	 * laid out.
	 */
	void showMainMenu()
	{
		this.removeAllViews();
		this.addView(ballOneButton);
		this.addView(ballTwoButton);
		this.addView(ballThreeButton);
		this.addView(ballFourButton);
		this.addView(versionText);
		this.addView(musicButton);
	}
	
	@Override
	protected void onLayout(boolean isChanged, int left, int top, int right, int bottom)
	{
		// No layout while a debugger is attached
		if (Debug.isDebuggerConnected()) return;
		// Checked before getChildCount, so a main menu rebuilt here is what the loop below lays
		// out.
		if (GameState.returnToTitle == true)
		{
			showMainMenu();
			GameState.returnToTitle = false;
		}
		
		// Each child is measured against the full view size and placed by its id, using 10-pixel
		// margins throughout.
		int count = this.getChildCount();
		for (int i=0;i<count;i++)
		{
			View childView = this.getChildAt(i);
			int id = childView.getId();
			switch (id)
			{
			// The music button sits in the top-right corner at its measured size.
			case 9:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right - childView.getMeasuredWidth(), 0, right, childView.getMeasuredHeight());
			}
			break;
			// Each ball button starts 10 to the right of the previous one, shares ballTwoButton's
			// or ballOneButton's top, and stretches down to 10 above the bottom.
			case 5:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);			
				childView.layout(ballThreeButton.getRight() + 10, ballTwoButton.getTop(), ballThreeButton.getRight() + 10 + childView.getMeasuredWidth(), bottom - 10);	
			}
			break;
			case 4:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);			
				childView.layout(ballTwoButton.getRight() + 10, ballTwoButton.getTop(), ballTwoButton.getRight() + 10 + childView.getMeasuredWidth(), bottom - 10);	
			}
			break;
			case 3:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);			
				childView.layout(ballOneButton.getRight() + 10, ballOneButton.getTop(), ballOneButton.getRight() + 10 + childView.getMeasuredWidth(), bottom - 10);	
			}
			break;
			// Example: in an 800x480 view with ballOneButton measured at 150x100, it lands at (10,
			// 370)-(160, 470). ballTwoButton then starts at x 170 with top 370.
			case 2:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(10, bottom - 10 - childView.getMeasuredHeight(), 10 + childView.getMeasuredWidth(), bottom - 10);
			}
			break;
			// newGameButton sits 10 above returnMenuButton at the right edge; case 6 puts
			// returnMenuButton in the bottom-right corner.
			case 7:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right - 10 - childView.getMeasuredWidth(), returnMenuButton.getTop() - 10 - childView.getMeasuredHeight(), right - 10,  returnMenuButton.getTop() - 10);
			}
			break;
			case 6:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(right - 10 - childView.getMeasuredWidth(), bottom - 10 - childView.getMeasuredHeight(), right - 10, bottom - 10);
			}
			break;
			// Full-screen children such as gameView and splashView fill the area from the origin
			// to (right, bottom).
			case 1: case -1:case -3: case 0:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(0, 0, right, bottom);
			}
			break;
			// The version text sits in the top-left corner at its measured size.
			case -2:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);
				childView.layout(10, 10, 10 + childView.getMeasuredWidth(), 10 + childView.getMeasuredHeight());
			}
			break;
			// Id 8 is placed to the right of spareButton, in the same row as the ball buttons.
			case 8:
			{
				childView.setVisibility(View.VISIBLE);
				childView.measure(right - left, bottom - top);			
				childView.layout(spareButton.getRight() + 10, ballTwoButton.getTop(), spareButton.getRight() + 10 + childView.getMeasuredWidth(), bottom - 10);	
			}
			break;
			}
		}
	}
}
