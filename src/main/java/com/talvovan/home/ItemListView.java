/*
 * Shows the player's pill stock as a list read from the danyao table, and carries out taking a
 * pill. useSelectedItem acts on GameState.selectedPillId: some pills take effect at once, while
 * ids 11, 15, 16 and 17 open a dialog with a PersonSpinnerView to choose who takes them.
 * applyItemEffects applies those four using GameState.targetId and targetName. Each database
 * method opens its own connection into the shared db field and closes it before returning. Both
 * use paths end in setSelectedAndReload(0), which requeries the rows and rebuilds the adapter.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ItemListView extends ListView
{
    int pendingCount = 0;
    /**
     * Effect blurbs read by row position in loadItems, not by pill id. The query there selects
     * nine ids (10 to 17 and 25), one per entry. Index 8 is also the toast for pill 25.
     */
    String tips[] =
    { "本回合怀孕率100%", "武功升1级", "爱情升1级", "寿命增加500", "寿命增加10000", "攻击增加50", "防御增加50", "体力增加50", "本回合生儿子100%" };
    int currentIndex = 0;
    Random random = new Random();
    /**
     * Creates a fresh connection for each method; db only holds an open connection between the
     * openDatabase and close calls inside a single method.
     */
    GameDatabase dbHelper;
    Cursor cursor;
    SQLiteDatabase db;
    List<Map<String, Object>> items;
    Context context;

    public ItemListView(Context context)
    {
        super(context);
        this.context = context;
        dbHelper = new GameDatabase();
        // A zero cache colour hint and a fully transparent divider let the background show through
        // while scrolling and between rows.
        setCacheColorHint(0);
        setDivider(new ColorDrawable(0));
    }

    Boolean checkStatusOk()
    {
        return GameState.command(10).equals("ok") ?  true : false;
    }

    /**
     * Stack counts change by id. Ids 13 and 14 are spent whole and their effect is scaled by the
     * count read first. Ids below 13 lose one unit. Ids 15 to 17 and 25 keep their count here.
     */
    void useSelectedItem(String name, String shuoming)
    {
        int num = 0;
        db = dbHelper.openDatabase();

        if (GameState.selectedPillId == 13 || GameState.selectedPillId == 14)
        {
            // The count must be read before it is zeroed. For example, three id-13 pills add 3 *
            // 500 = 1500 to shouming.
            num = dbHelper.queryInt("select num from danyao where id=" + GameState.selectedPillId);
            db.execSQL(GameState.text(22) + " num=0 where id=" + GameState.selectedPillId);
        }
        else if (GameState.selectedPillId < 13)
        {
            db.execSQL(GameState.text(22) + " num=num-1 where id=" + GameState.selectedPillId);
        }

        if (GameState.selectedPillId == 25)
        {
            Toast.makeText(context, tips[8], Toast.LENGTH_SHORT).show();
            // Sets a flag column on the pill's own row rather than changing a character row.
            db.execSQL(GameState.text(22) + " shuoming=1 where id=25");
        }
        if (GameState.selectedPillId == 10)
        {
            Toast.makeText(context, tips[0], Toast.LENGTH_SHORT).show();
            db.execSQL(GameState.text(22) + " shuoming=1 where id=10");
        }
        if (GameState.selectedPillId == 12)
        {
            Toast.makeText(context, tips[2], Toast.LENGTH_SHORT).show();
            // Raises sex_class by one, resets its experience and adds 100 base_tili, only for rows
            // still below class 50.
            db.execSQL(GameState.text(25) + " sex_class=sex_class+1,sex_jingyan=0,base_tili=base_tili+100 where sex_class<50");
        }
        if (GameState.selectedPillId == 13)
        {
            Toast.makeText(context, "寿命增加了" + num * 500, Toast.LENGTH_SHORT).show();
            db.execSQL(GameState.text(25) + " shouming=shouming+500*" + num);
        }
        if (GameState.selectedPillId == 14)
        {
            Toast.makeText(context, "寿命增加了" + num * 10000, Toast.LENGTH_SHORT).show();
            db.execSQL(GameState.text(25) + " shouming=shouming+10000*" + num);
        }
        // show() returns at once, so the writes below and the reload run before the user picks a
        // target. The stat change for ids 15 to 17 is in applyItemEffects.
        if (GameState.selectedPillId == 15)
        {
            showConfirmDialog("选择服用丹药的对象：", "使用", "取消", new AlertDialog.Builder(context));
        }
        if (GameState.selectedPillId == 16)
        {
            showConfirmDialog("选择服用丹药的对象：", "使用", "取消", new AlertDialog.Builder(context));
        }
        if (GameState.selectedPillId == 17)
        {
            showConfirmDialog("选择服用丹药的对象：", "使用", "取消", new AlertDialog.Builder(context));
        }
        // These two GameState commands run after every use, whatever the id. applyItemEffects runs
        // the same pair with command(18) between them.
        db.execSQL(GameState.command(16) + GameState.commandSuffix());
        db.execSQL(GameState.command(13) + GameState.commandSuffix());
        db.close();
        // Pill 11 opens the same target dialog, but only after the connection is closed. Its unit
        // was already taken in the first branch.
        if (GameState.selectedPillId == 11)
        {
            showConfirmDialog("选择服用丹药的对象：", "使用", "取消", new AlertDialog.Builder(context));
        }
        // Requeries so the list shows the new counts, and resets currentIndex to 0.
        setSelectedAndReload(0);
    }

    /**
     * items is refreshed before the new ItemListAdapter is built from this view, so the adapter is
     * created after the rows are reloaded.
     */
    public void setSelectedAndReload(int index)
    {
        currentIndex = index;
        items = loadItems();
        setAdapter(new ItemListAdapter(this, context));
    }

    /**
     * Positive and negative buttons get a CancelOkDialogListener and a CancelDialogListener bound
     * to this list, and the content is a PersonSpinnerView. The method always returns true.
     */
    public Boolean showConfirmDialog(String s1, String s2, String s3, AlertDialog.Builder dialog)
    {
        dialog.setTitle(R.string.app_name).setMessage(s1).setCancelable(true).setPositiveButton(s2, new CancelOkDialogListener(this))
                .setNegativeButton(s3, new CancelDialogListener(this));
        // Title and message are cleared before create(), so neither s1 nor the app name appears;
        // only the person view and the two buttons show.
        dialog.setTitle(null);
        dialog.setMessage(null);
        AlertDialog dialogOnly = dialog.create();
        PersonSpinnerView personView = new PersonSpinnerView(context);
        personView.show();
        dialogOnly.setView(personView);
        dialogOnly.dismiss();
        dialogOnly.show();
        return true;
    }

    /**
     * Builds one map per matching pill row with keys title, info, id and num. It returns an empty
     * list when the query finds no rows.
     */
    private List<Map<String, Object>> loadItems()
    {
        Map<String, Object> item = new HashMap<String, Object>();
        List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();

        db = dbHelper.openDatabase();
        cursor = db.rawQuery("SELECT id,name,num from danyao where (id>=10 and id<=17) or id=25", null);

        if (cursor.moveToFirst())
        {
            String mc = null;
            int id = 0;
            int num = 0;
            int i = 0;

            do
            {
                mc = cursor.getString(1);
                id = cursor.getInt(0);
                num = cursor.getInt(2);
                item = new HashMap<String, Object>();
                // A pill named X with num 3 gets the title "X 3个".
                item.put("title", new StringBuilder(String.valueOf(mc)).append(" ").append(num).append("个").toString());
                // The tip is chosen by the position i, not by id, so it lines up with whatever row
                // order the query returns.
                item.put("info", tips[i]);
                item.put("id", id);
                item.put("num", num);
                itemList.add(item);
                i++;
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return itemList;
    }

    /**
     * A targetId of 0 uses the text(25) statement with no id filter. Any other id uses text(27)
     * narrowed to that id.
     */
    void applyItemEffects()
    {
        int num = 0;

        db = dbHelper.openDatabase();

        if (GameState.selectedPillId >= 13)
        {
            // The count is read before the stack is zeroed below. For example, four attack pills
            // add 4 * 50 = 200 to base_wuli.
            num = dbHelper.queryInt("select num from danyao where id=" + GameState.selectedPillId);
        }
        if (GameState.selectedPillId == 11)
        {
            if (GameState.targetId == 0)
            {
                // Only rows with sword_class below 50 are raised. Pill 11 adds one class and 100
                // base_tili, whatever its stack count.
                db.execSQL(GameState.text(25) + " sword_jingyan=0,sword_class=sword_class+1,base_tili=base_tili+100 where sword_class<50");
            }
            else
            {
                db.execSQL(GameState.text(27) + " sword_jingyan=0,sword_class=sword_class+1,base_tili=base_tili+100 where sword_class<50 and id=" + GameState.targetId);
            }
            Toast.makeText(context, new StringBuilder(String.valueOf(GameState.targetName)).append(tips[1]).append("，体力增加100").toString(), Toast.LENGTH_SHORT).show();
        }
        else if (GameState.selectedPillId == 15)
        {
            Toast.makeText(context, new StringBuilder(String.valueOf(GameState.targetName)).append("攻击增加了").append(num * 50).toString(), Toast.LENGTH_SHORT).show();
            if (GameState.targetId == 0)
            {
                // The limit is checked before adding: a row at 54990 still passes and reaches
                // 55190 with four pills.
                db.execSQL(GameState.text(25) + " base_wuli=base_wuli+50*" + num + " where base_wuli<55000");
            }
            else
            {
                db.execSQL(GameState.text(27) + " base_wuli=base_wuli+50*" + num + " where base_wuli<55000 and id=" + GameState.targetId);
            }
        }
        else if (GameState.selectedPillId == 16)
        {
            Toast.makeText(context, new StringBuilder(String.valueOf(GameState.targetName)).append("防御增加了").append(num * 50).toString(), Toast.LENGTH_SHORT).show();
            if (GameState.targetId == 0)
            {
                db.execSQL(GameState.text(25) + " base_zhili=base_zhili+50*" + num + " where base_zhili<55000");
            }
            else
            {
                db.execSQL(GameState.text(27) + " base_zhili=base_zhili+50*" + num + " where base_zhili<55000 and id=" + GameState.targetId);
            }
        }
        else if (GameState.selectedPillId == 17)
        {
            Toast.makeText(context, new StringBuilder(String.valueOf(GameState.targetName)).append("体力增加了").append(num * 50).toString(), Toast.LENGTH_SHORT).show();
            if (GameState.targetId == 0)
            {
                db.execSQL(GameState.text(25) + " base_tili=base_tili+50*" + num + " where base_tili<55000");
            }
            else
            {
                db.execSQL(GameState.text(27) + " base_tili=base_tili+50*" + num + " where base_tili<55000 and id=" + GameState.targetId);
            }
        }

        // Pills with id 13 and up are spent whole, matching the num multiplier used above. Pill 11
        // is not touched here.
        if (GameState.selectedPillId >= 13)
        {
            db.execSQL(GameState.text(22) + " num=0 where id=" + GameState.selectedPillId);
        }
        db.execSQL(GameState.command(16) + GameState.commandSuffix());
        db.execSQL(GameState.command(18) + GameState.commandSuffix());
        db.execSQL(GameState.command(13) + GameState.commandSuffix());
        db.close();
        setSelectedAndReload(0);
    }
}
