/*
 * Runs a card battle screen with a four-card hand, a player stamina pool and an opponent
 * excitement meter, and places every child by hand in onLayout according to its view id.
 * startStage loads the stats from the database, deals the hand and adds the views. Each round,
 * selectCard raises the chosen card and locks the hand, resolveRound applies the card and checks
 * for a loss or a win, and rerollSelectedCard then replaces the played card and unlocks the hand.
 * A daemon Timer runs ScrollCheckTask every 50 ms while the view is attached.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;
import com.talvovan.common.JNILib;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BattleView extends ViewGroup
{
    Button exitButton;
    Button swapButton;

    ProgressBar staminaBar;
    ProgressBar excitementBar;

    TextView staminaText;
    TextView excitementText;
    TextView feedbackText1;
    TextView feedbackText2;
    TextView wishText1;
    TextView wishText2;

    ImageView opponentPortrait;
    ImageView playerPortrait;
    ImageView cursorIcon;
    ImageButton actionButton;
    /**
     * The four card buttons get ids 4, 5, 6 and 61, and onLayout places them by those ids.
     */
    ImageButton[] cardButtons = new ImageButton[4];

    /**
     * Player stamina and opponent excitement with their caps; startStage overwrites these starting
     * values with 3000 stamina and a 7500 or 6000 excitement target.
     */
    int[] cardBuffer = new int[80];
    int playerStamina = 100;
    int maxPlayerStamina = 100;
    int opponentExcitement = 0;
    int maxOpponentExcitement = 100;
    Bitmap cursorBitmap;
    /**
     * The two current wishes, each 0 to 3: index 0 is matched against stamina and index 1 against
     * excitement. Both are redrawn every round.
     */
    int[] wishType = new int[2];
    int[] portraitResIds = new int[2];
    /**
     * Card ids in the current hand, also used as indexes into GameState.cardBitmaps.
     */
    int[] randomCardId = new int[4];
    /**
     * Pixels each card is lifted in onLayout. Only the selected card is non-zero, and resolveRound
     * clears all four.
     */
    int[] cardOffset = new int[4];
    Point playerPortraitSize = new Point();

    Message delayMessage;
    /**
     * Above 700, the selected card is lifted 100 px instead of 50.
     */
    int type1AttackBonus;
    /**
     * resolveRound fills these with the round's stamina-side and excitement-side messages.
     */
    String xn1,xn2;

    String goddessName;
    String playerName;
    String xn1content;
    String xn2content;

    GameDatabase gameDB = new GameDatabase();
    SQLiteDatabase db;

    Boolean isIn=false;

    /**
     * Shadow copy of stamina. Every stamina deduction is applied to it too, and the win check in
     * resolveRound compares the two.
     */
    int expecting_cost=0;
    TimerTask task;
    Timer timer = null;



    int cards;
    int selectedCard;
    /**
     * Hand slot, 0 to 3, of the card in play; rerollSelectedCard and the cursor layout both read
     * it.
     */
    int placenum;
    int stageId;

    Random rgen=new Random();
    /**
     * Total stamina lost to wrong moves in this stage; startStage resets it to 0.
     */
    int bustNum=0;

    Context mContext;

    final Handler uiHandler = new ViewSwitchHandler(this);

    /**
     * Builds every child view once with the fixed ids that onLayout switches on, but adds none of
     * them; startStage adds them. GameState.init runs first, before anything else reads GameState.
     */
    public BattleView(Context context)
    {
        super(context);
        mContext=context;
        GameState.init(context);

        exitButton =new Button(context);
        exitButton.setBackgroundColor(Color.TRANSPARENT);
        exitButton.setBackgroundResource(R.drawable.button_background);
        exitButton.setText("退出战斗");
        exitButton.setTextSize(17);
        exitButton.setTextColor(Color.WHITE);
        exitButton.setId(-3);

        swapButton = new Button(context);
        swapButton.setBackgroundResource(R.drawable.button_background);
        swapButton.setText("换牌");
        swapButton.setTextSize(17);
        swapButton.setTextColor(Color.WHITE);
        swapButton.setId(-4);
        swapButton.setOnClickListener(new ShowMainPanelListener(this));



        staminaBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        staminaBar.setId(13);
        staminaBar.setMax(100);
        staminaBar.setClickable(false);

        excitementBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        excitementBar.setId(14);
        excitementBar.setMax(100);
        excitementBar.setClickable(false);


        portraitResIds[0] = R.drawable.xingxiang;
        playerPortrait = new ImageView(context);


        opponentPortrait = new ImageView(context);

        cursorBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.heart);

        actionButton = new ImageButton(context);
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setId(-2);

        for (int i = 0; i < 4; i++) {
            cardButtons[i] = new ImageButton(context);
            cardButtons[i].setBackgroundColor(Color.TRANSPARENT);
        }
        cardButtons[0].setId(4);
        cardButtons[1].setId(5);
        cardButtons[2].setId(6);
        cardButtons[3].setId(61);


        opponentPortrait.setId(11);
        playerPortrait.setId(12);
        cursorIcon = new ImageView(context);
        cursorIcon.setId(10);
        cursorIcon.setImageBitmap(cursorBitmap);

        staminaText = new TextView(context);
        staminaText.setText("体力:"+playerStamina);
        staminaText.setTextSize(20);
        staminaText.setId(7);
        staminaText.setTextColor(Color.BLACK);
        staminaText.setGravity(Gravity.CENTER);
        staminaText.setBackgroundResource(R.drawable.chat);

        excitementText = new TextView(context);
        excitementText.setText("兴奋:"+opponentExcitement);
        excitementText.setTextSize(20);
        excitementText.setId(8);
        excitementText.setTextColor(Color.BLACK);
        excitementText.setGravity(Gravity.CENTER);
        excitementText.setBackgroundResource(R.drawable.chat);


        feedbackText1 =new TextView(context);
        feedbackText1.setTextSize(25);
        feedbackText1.setId(17);
        feedbackText1.setTextColor(Color.BLUE);

        feedbackText2 =new TextView(context);
        feedbackText2.setTextSize(25);
        feedbackText2.setId(18);
        feedbackText2.setTextColor(Color.BLUE);

        wishText1 = new TextView(context);
        wishText1.setText("希望:" + xn1content);
        wishText1.setTextSize(20);
        wishText1.setId(15);
        wishText1.setTextColor(Color.BLACK);

        wishText2 = new TextView(context);
        wishText2.setText("希望:" + xn2content);
        wishText2.setTextSize(20);
        wishText2.setId(16);
        wishText2.setTextColor(Color.BLACK);

        exitButton.setOnClickListener(new ConfirmExitListener(this));
        cardButtons[0].setOnClickListener(new ShowPanelZeroListener(this));
        cardButtons[1].setOnClickListener(new ShowPanelOneListener(this));
        cardButtons[2].setOnClickListener(new ShowPanelTwoListener(this));
        cardButtons[3].setOnClickListener(new ShowPanelThreeListener(this));


        // First run after 50 ms, then every 50 ms on a daemon thread. Because timer is now
        // non-null, the first onAttachedToWindow does not start a second one.
        task=new ScrollCheckTask(this);
        timer = new Timer(true);
        timer.schedule(task, 50, 50);
    }

    /**
     * Shows an AlertView in a focusable full-screen PopupWindow. The left button dismisses the
     * popup and applies through DismissAndApplyListener, and the middle button goes to
     * DismissPopupListener2. Returns true.
     */
    public  Boolean showChoicePopup(String leftButton, String p1, String p2, AlertDialog.Builder localBuilder ) {
            AlertView alertView = new AlertView(mContext);
            alertView.setContent(2, leftButton, p1,p2);
            final PopupWindow popup = new PopupWindow(alertView,GameState.screenWidth,GameState.screenHeight,true);
            popup.setAnimationStyle(android.R.anim.fade_in);
            popup.showAtLocation(alertView, Gravity.CENTER, 0, 0);

            alertView.leftButton.setOnClickListener(new DismissAndApplyListener(this,popup));
            alertView.middleButton.setOnClickListener(new DismissPopupListener2(this,popup));
            return true;
    }

    void swapCards() {
        // Stamina must be strictly above swapCost: with a cost of 10, 11 stamina swaps down to 1,
        // but 10 stamina shows the alert instead.
        if ((playerStamina) >= (GameState.swapCost+1))
        {
            playerStamina -= GameState.swapCost;
            // Keeps the shadow value in step with stamina; otherwise the next win would fail the
            // tamper check.
            expecting_cost -=GameState.swapCost;
            // Each card is drawn from the player's classl, a value from 1 to 13 and a value from 0
            // to 99.
            randomCardId[0] =GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
            randomCardId[1] =GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
            randomCardId[2] =GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
            randomCardId[3] =GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
            cardButtons[0].setImageBitmap(GameState.cardBitmaps[randomCardId[0]]);
            cardButtons[1].setImageBitmap(GameState.cardBitmaps[randomCardId[1]]);
            cardButtons[2].setImageBitmap(GameState.cardBitmaps[randomCardId[2]]);
            cardButtons[3].setImageBitmap(GameState.cardBitmaps[randomCardId[3]]);
            staminaText.setText("体力: "+playerStamina+" / "+maxPlayerStamina);

        } else {
            GameState.showAlert("你的体力要超过"+GameState.swapCost+"，换牌需要"+GameState.swapCost+"体力。", "确定", new AlertDialog.Builder(mContext),mContext);

        }
    }









    /**
     * Cursor drop in steps of 9 px, read by the id-10 case of onLayout; selectCard resets it to 0.
     */
    int animOffset=0;

    /**
     * Locks the hand while the chosen card resolves. Clicks stay disabled until rerollSelectedCard
     * re-enables them. cardIndex must be 0 to 3, otherwise no offset is set but placenum still
     * takes the value.
     */
    void selectCard(int cardIndex) {

        cardButtons[0].setClickable(false);
        cardButtons[1].setClickable(false);
        cardButtons[2].setClickable(false);
        cardButtons[3].setClickable(false);
        animOffset=0;
        isIn=true;


        // Lift height for the selected card: 50 px, or 100 px once type1AttackBonus is over 700.
        int i=50;
        if (type1AttackBonus>700)
            i=100;

        this.selectedCard  = randomCardId[cardIndex];
        if (cardIndex==0)
        {
            this.cardOffset[0] = i;
            this.cardOffset[1] = 0;
            this.cardOffset[2] = 0;
            this.cardOffset[3] = 0;
        } else if (cardIndex==1)
        {
            this.cardOffset[0] = 0;
            this.cardOffset[1] = i;
            this.cardOffset[2] = 0;
            this.cardOffset[3] = 0;
        } else if (cardIndex==2)
        {
            this.cardOffset[0] = 0;
            this.cardOffset[1] = 0;
            this.cardOffset[2] = i;
            this.cardOffset[3] = 0;
        } else if (cardIndex==3)
        {
            this.cardOffset[0] = 0;
            this.cardOffset[1] = 0;
            this.cardOffset[2] = 0;
            this.cardOffset[3] = i;
        }

        placenum=cardIndex;
        // Removing and re-adding makes cursorIcon the last child, so it is drawn on top, and
        // addView requests a new layout that uses the new offsets.
        removeView(cursorIcon);
        addView(cursorIcon);
    }


    /**
     * Needs selectCard to have set selectedCard and placenum. Applies the card, clamps the stats,
     * draws new wishes and then ends the battle, records a win, or shows feedback and posts a
     * delayed message.
     */
    void resolveRound() {


        // Drops the lifted card back into the row on the next layout.
        cardOffset[0] = 0;
        cardOffset[1] = 0;
        cardOffset[2] = 0;
        cardOffset[3] = 0;




        int i;
        int j;
        // Ids 14 to 17 skip the wish check: 14 adds 100 excitement and 15, 16 and 17 add 150 each.
        // Ids above 17 change nothing.
        if (selectedCard >13)
        {
            if (selectedCard ==14)
            {
                opponentExcitement += 100;
                xn1="";
                xn2="必杀技能，兴奋加100";

            }

            else if (selectedCard ==15)
            {
                opponentExcitement += 150;
                xn1="";
                xn2="必杀技能，兴奋加150";

            }
            else if (selectedCard ==17)
            {
                opponentExcitement += 150;
                xn1="";
                xn2="必杀技能，兴奋加150";

            }
            else if (selectedCard ==16)
            {
                opponentExcitement += 150;
                xn1="";
                xn2="必杀技能，兴奋加150";

            }
        }
        else
        {

            // Each card is scored by JNILib.sexkou against both wishes; here 0 triggers a penalty
            // and 1 a reward.
            i = JNILib.sexkou(selectedCard, wishType[0]);
            j = JNILib.sexkou(selectedCard, wishType[1]);
            Log.v("huangdi_log",selectedCard+","+wishType[0]+","+wishType[1]);

            xn1="";
            xn2="";
            if (i==0)
            {
                // A wrong move on the stamina side also goes into bustNum and expecting_cost, so
                // the tamper check stays balanced.
                playerStamina -= GameState.staminaPenalty;
                bustNum +=GameState.staminaPenalty;
                expecting_cost  -=  GameState.staminaPenalty;
                xn1="姿势错误，体力减"+GameState.staminaPenalty;

            }

            if (j==0)
            {
                opponentExcitement -= GameState.excitementPenalty;
                xn2="姿势错误，兴奋减"+GameState.excitementPenalty;
            }

            // Both wishes matched earns perfectBonus plus effect 3, only the excitement wish earns
            // correctBonus, and only the stamina wish earns nothing. Both reward branches
            // overwrite any xn2 penalty text.
            if (i==1 && j==1)
            {
                opponentExcitement += GameState.perfectBonus;
                xn2="姿势正确，兴奋加"+GameState.perfectBonus;
                GameState.playEffect(3,mContext);
            }
            else if(j==1)
            {
                opponentExcitement += GameState.correctBonus;
                xn2="姿势正确，兴奋加"+GameState.correctBonus;
            }


        }
        // Excitement cannot drop below 0 and stamina cannot exceed its cap; stamina has no floor
        // here because it is tested just below.
        if (opponentExcitement < 0)
            opponentExcitement = 0;
        if (playerStamina > maxPlayerStamina)
            playerStamina = maxPlayerStamina;

        // The new wishes are drawn before the outcome is checked, so they are ready for the next
        // round.
        wishType[0]=rgen.nextInt(4);
        wishType[1]=rgen.nextInt(4);
        GameState.playEffect(1,mContext);
        if (playerStamina <= 0)
        {
            // On a loss, excitement is zeroed and the in-memory cap drops by 10; startStage later
            // sets it back to 3000.
            Toast.makeText(mContext,"体力耗尽，失败了。",Toast.LENGTH_LONG).show();
            opponentExcitement = 0;
            maxPlayerStamina -= 10;
            endBattle();
        }
        else if (opponentExcitement >= maxOpponentExcitement)
        {
            // stamina must match the separately tracked expected value, otherwise it was tampered with
            if (playerStamina != expecting_cost )
            {
                GameState.showAlert("数据异常！请放弃作弊！", "确定", new AlertDialog.Builder(mContext),mContext);
            }
            else
            {
                // On a win, the current country is marked dead and 2520000 experience is awarded.
                db=gameDB.openDatabase();
                int experenceAdded=2520000;
                db.execSQL("update country set dead=1 where en_name=?", new Object[]{GameState.currentCountry});
                Toast.makeText(mContext,"挑战成功！爱情经验增加"+experenceAdded , Toast.LENGTH_LONG).show();
                // Levels up when the total reaches classl squared times 2000 and classl is below
                // 60. For example, with classl 40 the threshold is 3,200,000, so 700,000 plus
                // 2,520,000 = 3,220,000 levels up. On a level-up experience is reset to 0 rather
                // than carried over, the class rises by 1 and base stamina by 100.
                if (  expcy+experenceAdded >= classl*classl*2000 && classl< 60)
                {
                    GameState.showAlert("你的爱情升级了,\n最大体力也增加了100点。", "确定",new AlertDialog.Builder(mContext),mContext);
                    db.execSQL(GameState.updateSql(25)+" sex_jingyan=0,sex_class=sex_class+1,base_tili=base_tili+100");
                }else {
                    db.execSQL(GameState.updateSql(25)+" sex_jingyan=sex_jingyan+"+experenceAdded);
                }
                db.execSQL(GameState.sqlHead(16)+GameState.sqlTail());
                db.execSQL(GameState.sqlHead(20)+GameState.sqlTail());
                // The database is closed before endBattle clears the views.
                db.close();
                endBattle();
            }



        }
        else
        {
            // Adds the feedback views; rerollSelectedCard must remove them before the next round,
            // since a view that already has a parent cannot be added again.
            addView(feedbackText1);
            addView(feedbackText2);


            // Posts message 3 to uiHandler after one second.
            delayMessage=new Message();
            delayMessage.what=3;
            uiHandler.sendMessageDelayed(delayMessage,1000);

          }

    }

    /**
     * cardIndex is only stored in stageId. The stage background depends on whether the current
     * country is "foguo".
     */
    public void startStage(int cardIndex)
    {
        if (GameState.currentCountry.equals("foguo"))
        {
            GameState.backgroundDrawable=GameState.loadDrawable(mContext,R.drawable.guanyin);
        }
        else
        {
            GameState.backgroundDrawable=GameState.loadDrawable(mContext,R.drawable.maliya);
        }
        setBackgroundDrawable(GameState.backgroundDrawable);
        // Once the view holds the drawable, GameState's reference to it is cleared.
        GameState.backgroundDrawable=null;

        // Clears everything left from a previous stage before the views are re-added.
        removeAllViews();
        playerName=gameDB.queryText("select name from mains");

        if (GameState.currentCountry.equals("foguo"))
        {
            goddessName="观音";
        }
        else
        {
            goddessName="玛利亚";
        }


        stageId=cardIndex;
        int xxxx;
        xxxx =7500;

        // When xingge is 2, the excitement target is 4/5 of 7500, which is 6000.
        if (gameDB.queryInt("select xingge from games")==2)
        {
            xxxx =xxxx*4/5;
        }
        maxOpponentExcitement =xxxx;

        xxxx =3000;

        // Stamina, its cap and the shadow copy all start at 3000, so the tamper check starts
        // balanced.
        maxPlayerStamina =xxxx;
        playerStamina =xxxx;
        expecting_cost =xxxx;
        // classl has to be loaded before the hand is dealt, because pickCard uses it.
        classl=gameDB.queryInt("select sex_class from mains");
        expcy=gameDB.queryInt("select sex_jingyan from mains");
        opponentExcitement =0;


        cardButtons[0].setClickable(true);
        cardButtons[1].setClickable(true);
        cardButtons[2].setClickable(true);
        cardButtons[3].setClickable(true);
        randomCardId[0]=GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
        randomCardId[1]=GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
        randomCardId[2]=GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
        randomCardId[3]=GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
        cardButtons[0].setImageBitmap(GameState.cardBitmaps[randomCardId[0]]);
        cardButtons[1].setImageBitmap(GameState.cardBitmaps[randomCardId[1]]);
        cardButtons[2].setImageBitmap(GameState.cardBitmaps[randomCardId[2]]);
        cardButtons[3].setImageBitmap(GameState.cardBitmaps[randomCardId[3]]);


        // Add order matters: onLayout visits children in this order, and the exit and swap buttons
        // read the card positions, while the excitement text and the two bars read views added
        // before them.
        addView(cardButtons[0]);
        addView(cardButtons[1]);
        addView(cardButtons[2]);
        addView(cardButtons[3]);


        addView(staminaText);
        addView(staminaBar);
        addView(excitementText);
        addView(excitementBar);




        wishType[0]=rgen.nextInt(4);
        wishType[1]=rgen.nextInt(4);



        addView(exitButton);
        addView(swapButton);
        bustNum=0;
        cards=0;

    }

    /**
     * Re-adds cursorIcon as the last child so it is drawn above the cards.
     */
    void bringMarkerToFront()
    {
        removeView(cursorIcon);
        addView(cursorIcon);

    }



    /**
     * Only the played slot is redrawn. It clears the cursor and the feedback views added by
     * resolveRound, then unlocks all four cards.
     */
    void rerollSelectedCard() {
        randomCardId[placenum]=GameState.pickCard(classl,1+rgen.nextInt(13),rgen.nextInt(100));
        cardButtons[placenum].setImageBitmap(GameState.cardBitmaps[randomCardId[placenum]]);
        removeView(cursorIcon);
        removeView(feedbackText1);
        removeView(feedbackText2);
        cardButtons[0].setClickable(true);
        cardButtons[1].setClickable(true);
        cardButtons[2].setClickable(true);
        cardButtons[3].setClickable(true);
    }

    /**
     * Clears the screen and sets GameState.rebuildMenu; the timer keeps running until the view is
     * detached.
     */
    public  void endBattle() {
        GameState.rebuildMenu = true;

        removeAllViews();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // timer is null only after onDetachedFromWindow has cancelled it, so a re-attach starts a
        // fresh Timer and task; a cancelled Timer cannot schedule again.
        if (timer == null) {
            task = new ScrollCheckTask(this);
            timer = new Timer(true);
            timer.schedule(task, 50, 50);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer and nulls it so the next attach builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Refreshes the stat texts and bars on every pass, then places each child by its id; children
     * whose id has no case are not placed.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int i = getChildCount();
        int j = r - l;
        int k = b - t;

        staminaText.setText(playerName+" 想要："+JNILib.xw(wishType[0],0)+"\n体力： "+ playerStamina +" / "+maxPlayerStamina);
        excitementText.setText(goddessName+" 想要："+JNILib.xw(wishType[1],1)+"\n兴奋："+ opponentExcitement +" / "+maxOpponentExcitement);


        // Progress is a percentage of the cap: 1500 of 3000 stamina gives 50.
        staminaBar.setProgress((playerStamina*100)/maxPlayerStamina);
        excitementBar.setProgress((opponentExcitement*100)/maxOpponentExcitement);


        // Children are placed in child order, so the positions read from siblings come from this
        // pass only when those siblings were added earlier.
        for (int m=0;m<i;m++)
        {
            View child=getChildAt(m);





    switch (child.getId())
    {

    case -1:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(0, 0, r,  b);

        break;
    case -2:

        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // The action button's left edge sits at the horizontal centre, 50 px above the bottom.
        child.layout(r/2,  b -50-child.getMeasuredHeight(), r/2 + child.getMeasuredWidth(), b -50 );
        break;
    case -3://退出
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // Exit sits at the left, just above the card row, using the first card's height with a 5
        // px margin.
        child.layout(5,  b -5-cardButtons[0].getHeight()-child.getMeasuredHeight(), child.getMeasuredWidth() +5, b -5-cardButtons[0].getHeight());

        break;

    case -4://换牌
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // Swap sits right of the exit button, with its bottom on the top of the first card.
        child.layout(exitButton.getRight(),  cardButtons[0].getTop()-child.getMeasuredHeight(), exitButton.getRight() + child.getMeasuredWidth(), cardButtons[0].getTop());

        break;



    case 4:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // Cards rest 5 px above the bottom and rise by their offset. For example, with b 800, a
        // height of 120 and an offset of 50, the card spans 625 to 745.
        child.layout(20, b -5-child.getMeasuredHeight()-cardOffset[0], child.getMeasuredWidth()+20, b -5-cardOffset[0]);
        break;
    case 5:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // Each later card is chained 10 px to the right of the previous one.
        child.layout(cardButtons[0].getRight()+10, b -5-child.getMeasuredHeight()-cardOffset[1],  cardButtons[0].getRight()+10+child.getMeasuredWidth(),b -5-cardOffset[1]);
        break;
    case 6:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(cardButtons[1].getRight()+10, b -5-child.getMeasuredHeight()-cardOffset[2], cardButtons[1].getRight()+10+child.getMeasuredWidth(), b -5-cardOffset[2]);
        break;
    case 61:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(cardButtons[2].getRight()+10, b -5-child.getMeasuredHeight()-cardOffset[3], cardButtons[2].getRight()+10+child.getMeasuredWidth(), b -5-cardOffset[3]);
        break;
    case 7:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(5,  5, child.getMeasuredWidth()+5, child.getMeasuredHeight()+5);
        break;
    case 8:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(5,  staminaBar.getBottom()+5, child.getMeasuredWidth()+5,   staminaBar.getBottom()+5+child.getMeasuredHeight());
        break;
    case 9:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout(100, b/3, child.getMeasuredWidth() + 100, b/3+child.getMeasuredHeight());
        break;
    case 10:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // The cursor sits over the selected card, its bottom 20 px below the card's top at
        // animOffset 0, and drops 9 px per animOffset step.
        child.layout( cardButtons[placenum].getLeft(),   cardButtons[placenum].getTop()+20+animOffset*9-child.getMeasuredHeight(), cardButtons[placenum].getLeft() +child.getMeasuredWidth() , cardButtons[placenum].getTop()+20+animOffset*9);
        break;
    case 12:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout( r-child.getMeasuredWidth(),0 , r, child.getMeasuredHeight());
        break;
    case 13:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // Each bar spans the width of the text above it and sits directly under it.
        child.layout( staminaText.getLeft(),staminaText.getBottom() , staminaText.getRight(), staminaText.getBottom()+child.getMeasuredHeight());
        break;
    case 14:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout( excitementText.getLeft(),excitementText.getBottom() , excitementText.getRight(), excitementText.getBottom()+child.getMeasuredHeight());
        break;
    case 15:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        // The wish and feedback texts are anchored to the portraits and bars placed earlier in the
        // pass.
        child.layout( opponentPortrait.getRight(), staminaBar.getBottom(), opponentPortrait.getRight()+child.getMeasuredWidth(), staminaBar.getBottom()+child.getMeasuredHeight());
        break;
    case 16:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);

        child.layout( playerPortrait.getLeft()-child.getMeasuredWidth(), excitementBar.getBottom(), playerPortrait.getLeft(), excitementBar.getBottom()+child.getMeasuredHeight());
        break;
    case 17:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout( opponentPortrait.getLeft(), opponentPortrait.getBottom(), opponentPortrait.getLeft()+child.getMeasuredWidth(), opponentPortrait.getBottom()+child.getMeasuredHeight());
        break;
    case 18:
        child.setVisibility(View.VISIBLE);
        child.measure(j, k);
        child.layout( r-child.getMeasuredWidth(), playerPortrait.getBottom(), r, playerPortrait.getBottom()+child.getMeasuredHeight());
        break;

    }

        }
    }

    /**
     * The player's class and experience, read in startStage; resolveRound uses them for card draws
     * and the level-up threshold.
     */
    int classl;
    int expcy;


}
