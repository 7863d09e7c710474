/*
 * Main menu panel: a child gallery across the top and three buttons along the bottom, placed by
 * view id in onLayout. showMenu() fills or refills the panel. Its button listeners call back into
 * showStats() and recruitChild(), or clear the panel for back. recruitChild() checks two database
 * values before turning 99 qualifying child rows into one new person row and spending 20 of danyao
 * row 14; showStats() only reads counts. Database work goes through the shared GameDatabase
 * helper, either by queryInt or by an opened SQLiteDatabase.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class MainMenuView extends ViewGroup {
    ChildGallery childGallery;

    Button statsButton;

    Button recruitButton;

    Button backButton;

    Context context;

    GameDatabase dbHelper = new GameDatabase();

    Random random = new Random();

    SQLiteDatabase database;

    /**
     * The checks need at least 99 child rows with sex=1 and age over 15, and a num of at least 20
     * in danyao row 14. Either shortfall shows a message and changes nothing.
     */
    void recruitChild() {
        int childCount = this.dbHelper.queryInt("select count(*) from child where sex=1 and age>15");
        if (childCount < 99) {
            GameState.showMessage("需要99个成年儿子", "确定",
                    new AlertDialog.Builder(this.context), this.context);
        } else {
            int danyaoCount = this.dbHelper.queryInt("select num from danyao where id=14");
            if (danyaoCount < 20) {
                GameState.showMessage("你没有20个侠客丹！", "确定",
                        new AlertDialog.Builder(this.context), this.context);
            } else {
                Cursor cursor = null;
                this.database = this.dbHelper.openDatabase();
                // limit 0,99 takes the 99 rows the check above found. Each row is set to sex=4,
                // which drops it from the sex=1 counts used by this check and by showStats.
                cursor = this.database
                        .rawQuery(
                                "select id from child where sex=1 and age>15 limit 0,99",
                                null);
                if (cursor.moveToFirst()) {
                    do {
                        int childId = cursor.getInt(0);
                        this.database
                                .execSQL("update child set sex=4 where id="
                                        + childId);
                    } while (cursor.moveToNext());
                }
                // GameState.sqlPrefix(22) supplies the start of the statement, and the appended
                // text subtracts 20 from num of row 14.
                this.database
                        .execSQL(GameState.sqlPrefix(22)
                                + " num=num-20 where id=14");
                StringBuilder sb = new StringBuilder(
                        GameState.getText(13));
                sb.append(GameState.currentBook());
                this.database.execSQL(sb.toString());
                // The new person gets status 1, base values of 45000 for wuli, zhili and tili, the
                // current country as diqu, and a wuqi of random.nextInt(4)+1, so a value from 1 to
                // 4.
                this.database.execSQL("insert into person(name,status,base_wuli,wuli,base_zhili,zhili,sword_class,sword_jingyan,diqu,ck,wuqi,dengji,base_tili)"
                                + " values('神将儿子',1,45000,0,45000,0,1,0,'"
                                + GameState.currentCountry
                                + "',0,"
                                + (this.random.nextInt(4) + 1)
                                + ",1,45000)");
                this.database.execSQL(GameState.sqlPrefix(8)
                                + GameState.currentBook());
                this.database.close();
                // The 45000 figures shown here match the base_wuli, base_zhili and base_tili
                // written by the insert above, so change them together.
                StringBuilder resultSb = new StringBuilder(
                        "神将儿子成为护卫，\n无装备的属性如下：\n攻击");
                resultSb.append(45000)
                        .append("\n防御")
                        .append(45000).append("\n体力")
                        .append(45000);
                GameState.showMessage(resultSb.toString(), "确定",
                        new AlertDialog.Builder(this.context), this.context);
                this.database.close();
                // Rebuilding the panel makes childGallery.loadChildren run again after the
                // database changes.
                this.showMenu();
            }
        }
    }

    /**
     * Reads two counts from child: all rows with sex=1, and those rows that are also older than
     * 15. Rows moved to sex=4 by recruitChild appear in neither count.
     */
    void showStats() {
        int totalChildren = this.dbHelper.queryInt("select count(*) from child where sex=1");
        StringBuilder sb = new StringBuilder("儿子总数：");
        sb.append(totalChildren);
        int eligibleChildren = this.dbHelper.queryInt("select count(*) from child where sex=1 and age>15");
        sb.append("\n成年儿子总数：").append(eligibleChildren);
        GameState.showMessage(sb.toString(), "确定", new AlertDialog.Builder(
                this.context), this.context);
    }

    public MainMenuView(Context context) {
        super(context);
        this.context = context;
        this.childGallery = new ChildGallery(this.context);
        // These ids drive onLayout: -2 puts the gallery at the top, 1 the stats button at bottom
        // left, 2 the recruit button to its right, and 0 the back button at bottom right.
        this.childGallery.setId(-2);
        this.statsButton = new Button(this.context);
        this.statsButton.setId(1);
        this.statsButton.setBackgroundResource(R.drawable.button_3);
        this.statsButton.setText("统计数量");
        this.statsButton.setTextColor(Color.WHITE);
        this.statsButton.setTextSize(25f);
        this.statsButton.setOnClickListener(new StatsButtonClickListener(this));
        this.recruitButton = new Button(this.context);
        this.recruitButton.setId(2);
        this.recruitButton.setBackgroundResource(R.drawable.button_3);
        this.recruitButton.setText("神将儿子");
        this.recruitButton.setTextColor(Color.WHITE);
        this.recruitButton.setTextSize(25f);
        this.recruitButton.setOnClickListener(
                new RecruitButtonClickListener(this));
        this.backButton = new Button(this.context);
        this.backButton.setId(0);
        this.backButton.setBackgroundResource(R.drawable.button_qiu3);
        this.backButton.setText("返回");
        this.backButton.setTextColor(Color.WHITE);
        this.backButton.setTextSize(25f);
        this.backButton.setOnClickListener(
                new BackButtonClickListener(this));
    }

    /**
     * Clears and re-adds all children on each call; loadChildren runs after the gallery is
     * attached.
     */
    public void showMenu() {
        this.setBackgroundDrawable(GameState.panelBackground);
        this.removeAllViews();
        this.addView(this.childGallery);
        this.childGallery.loadChildren();
        this.addView(this.statsButton);
        this.addView(this.recruitButton);
        this.addView(this.backButton);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int screenW = r - l;
        int screenH = b - t;
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            switch(child.getId()) {
            // Ids -3 and -1 fill the panel; none of the children added in showMenu use them.
            case -3:
            case -1:
                child.setVisibility(View.VISIBLE);
                child.measure(screenW, screenH);
                child.layout(0, 0, r, b);
                break;
            case -2:
                child.setVisibility(View.VISIBLE);
                child.measure(screenW, screenH);
                // The gallery spans the full width but only its measured height, starting at the
                // top.
                child.layout(0, 0, r, child.getMeasuredHeight());
                break;
            case 0:
                child.setVisibility(View.VISIBLE);
                child.measure(screenW, screenH);
                // Example: on an 800 by 480 panel, a 120 by 60 back button spans (680, 420) to
                // (800, 480).
                child.layout(r - child.getMeasuredWidth(), b
                                - child.getMeasuredHeight(), r, b);
                break;
            case 1:
                child.setVisibility(View.VISIBLE);
                child.measure(screenW, screenH);
                child.layout(10, b - child.getMeasuredHeight(), 10 +
                                child.getMeasuredWidth(), b);
                break;
            case 2:
                child.setVisibility(View.VISIBLE);
                child.measure(screenW, screenH);
                // Placed 10 pixels right of statsButton.getRight(). This relies on the stats
                // button being laid out earlier in this loop, which showMenu's add order ensures.
                // Example: a stats button ending at x=210 and a 200-wide recruit button give x
                // from 220 to 420.
                child.layout(10 + this.statsButton.getRight(), b
                                - child.getMeasuredHeight(), 10 +
                                this.statsButton.getRight() + child.getMeasuredWidth(), b);
                break;
            default:
            }
        }
    }
}
