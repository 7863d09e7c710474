/*
 * A list of dungeon-clearing tasks, driven by the row with id 1 in the tasks table. refresh()
 * rebuilds tasks through loadTasks() and installs a new TaskAdapter. Status 1 or 2 yields one row
 * for the stored tier, and any other status offers all four tiers. A click on an offered row
 * reaches confirmTask(), which opens a popup wired to TaskConfirmListener and TaskCancelListener
 * when both GameState checks pass.
 */
package com.talvovan.city;

import android.content.Context;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TaskListView extends ListView
{
    /**
     * Each map has the keys title, info, info2, id2 (tier 0 to 3) and id3 (0 offered, -1 accepted,
     * -2 finished); TaskAdapter reads them by position.
     */
    List<Map<String, Object>> tasks;
    GameDatabase dbHelper = new GameDatabase();
    Random random = new Random();
    Context context;
    /**
     * Indexed by tier, so a stored id2 must lie between 0 and 3 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    String taskNames[] = {
            "清除初级地下城的怪物", "清除中级地下城的怪物", "清除高级地下城的怪物","清除终级地下城的怪物"
    };

    public TaskListView(Context context)
    {
        super(context);
        this.context = context;
    }

    private List<Map<String, Object>> loadTasks()
    {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        int status = dbHelper.queryInt("select status from tasks where id=1");
        if (status == 1)
        {
            int dungeonType = dbHelper.queryInt("select id2 from tasks where id=1");
            dbHelper.queryInt("select id3 from tasks where id=1");
            String task = taskNames[dungeonType];
            map = new HashMap<String, Object>();
            map.put("title", (new StringBuilder(String.valueOf(task))).append("（任务已接）").toString());
            // The reward for tier n uses 10*(n+1) and 50000*(n+1)*(n+1), so tier 2 gives 30 and
            // 450000.
            map.put("info", (new StringBuilder("奖励：")).append(10 * (dungeonType + 1)).append("声望，").append(50000 * (dungeonType + 1) * (dungeonType + 1)).append("银").toString());
            map.put("info2", "");
            map.put("id2", Integer.valueOf(dungeonType));
            map.put("id3", Integer.valueOf(-1));
            items.add(map);
        } else
        if (status == 2)
        {
            int dungeonType = dbHelper.queryInt("select id2 from tasks where id=1");
            dbHelper.queryInt("select id3 from tasks where id=1");
            String task = taskNames[dungeonType ];
            map = new HashMap<String, Object>();
            map.put("title", (new StringBuilder(String.valueOf(task))).append("（任务已完成）").toString());
            map.put("info", (new StringBuilder("奖励：")).append(10 * (dungeonType + 1)).append("声望，").append(50000 * (dungeonType + 1) * (dungeonType + 1)).append("银").toString());
            map.put("info2", "");
            map.put("id2", Integer.valueOf(dungeonType));
            // -2 marks a finished task, so a click on it only shows a notice.
            map.put("id3", Integer.valueOf(-2));
            items.add(map);
        } else
        {
            // When no task is taken, meaning any status other than 1 or 2, all four tiers are
            // offered with state 0.
            for (int i = 0; i < 4; i++)
            {
                String task = taskNames[i];
                map = new HashMap<String, Object>();
                map.put("title", task);
                map.put("info", (new StringBuilder("奖励：")).append(10 * (i + 1)).append("声望，").append(50000 * (i + 1) * (i + 1)).append("银").toString());
                map.put("info2", "");
                map.put("id2", Integer.valueOf(i));
                map.put("id3", Integer.valueOf(0));
                items.add(map);
            }

        }
        return items;
    }

    /**
     * Opens a full-screen modal popup around an AlertView, with the left button confirming and the
     * middle button cancelling. It returns true at once, before the user answers.
     */
    public Boolean showConfirmDialog(String message, String okString, String cancelString, android.app.AlertDialog.Builder builder)
    {
        AlertView alertView=new AlertView(context);
        alertView.setContent(2, message, okString,cancelString);
        PopupWindow popupWindow = new PopupWindow(alertView, GameState.screenWidth,GameState.screenHeight, true);
        popupWindow.setAnimationStyle(android.R.anim.fade_in);
        popupWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);

        alertView.leftButton.setOnClickListener(new TaskConfirmListener(this,popupWindow));
        alertView.middleButton.setOnClickListener(new TaskCancelListener(this,popupWindow));
        return true;
    }


    public void refresh()
    {
        tasks = loadTasks();
        // A new adapter on each refresh makes the list redraw from the new tasks list.
        setAdapter(new TaskAdapter(this, context));
    }

    void confirmTask(String title, String info)
    {
        // When currentValue is below thresholdValue, nothing happens and no message is shown.
        if (GameState.currentValue.compareTo(GameState.thresholdValue) >= 0)
        {
            // If getStatus(10) is not "ok", the zhengban06 string is shown instead of the popup.
            if (!isReady())
                GameState.showMessage(
                        context.getResources().getText(R.string.zhengban06).toString(),
                        "确定", new android.app.AlertDialog.Builder(context),context);
            else
                showConfirmDialog((new StringBuilder("你确定领取任务 \n")).append(info).append(" \n的 ").append(title).append("？").toString(), "确定", "取消", new android.app.AlertDialog.Builder(context));
        }
    }

    /**
     * This is the same check as MainView.isStatusOk.
     */
    Boolean isReady()
    {
        if (GameState.getStatus(10).equals("ok"))
            return Boolean.valueOf(true);
        else
            return Boolean.valueOf(false);
    }
}
