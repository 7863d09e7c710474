/*
 * Shows the task list below the top tenth of the panel, with a back button in the bottom-right
 * corner. show() rebuilds both children and reloads the list. onLayout calls show() again whenever
 * GameState.refreshTaskList is set, which TaskConfirmListener does after a task is accepted, and
 * then clears the flag. DungeonBackListener empties this view and asks MainView to redraw its main
 * menu.
 */
package com.talvovan.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;

public class DungeonView extends ViewGroup
{
    Button backButton;
    Context context;
    TaskListView taskListView;
    Button secondaryButton;

    public DungeonView(Context context)
    {
        super(context);
        this.context = context;

        taskListView = new TaskListView(context);
        // Ids here are only keys for the switch in onLayout; -1 selects the list's slot.
        taskListView.setId(-1);

        backButton = new Button(context);
        backButton.setId(0);
        backButton.setBackgroundResource(R.drawable.button_qiu3);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(25F);
        backButton.setOnClickListener(new DungeonBackListener(this));
    }

    public void show()
    {
        this.setBackgroundDrawable(GameState.panelBackground);
        removeAllViews();
        addView(taskListView);
        // refresh() reloads the tasks from the database and installs a new adapter each time the
        // view is shown.
        taskListView.refresh();
        addView(backButton);
    }

    protected void onLayout(boolean arg0, int l, int t, int r, int b)
    {
        if(GameState.refreshTaskList)
        {
            // show() re-adds the children during layout; the flag is cleared afterwards so the
            // next pass does not rebuild them again.
            show();
            GameState.refreshTaskList = false;
        }
        int k = getChildCount();
        for(int i = 0; i < k; i++)
        {
            View view = getChildAt(i);
            switch(view.getId())
            {
            default:
                break;

            case -1:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                // For a panel whose bottom is 480 the list starts at y=48, which leaves the top
                // tenth empty.
                view.layout(0, b / 10, r, b);
                break;

            case 0:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                // The right and bottom edges align with r and b, so the button sits in the
                // bottom-right corner at its measured size.
                view.layout(r - view.getMeasuredWidth(), b - view.getMeasuredHeight(), r, b);
                break;

            case 1:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(r - view.getMeasuredWidth(), 1, r, 1 + view.getMeasuredHeight());
                break;

            case 2:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(secondaryButton.getLeft(), 10 + secondaryButton.getBottom(), secondaryButton.getRight(), 10 + secondaryButton.getBottom() + view.getMeasuredHeight());
                break;

            case 3:
                view.setVisibility(View.VISIBLE);
                view.measure(r - l, b - t);
                view.layout(1, 1, r, b);
                break;
            }
        }

    }
}
