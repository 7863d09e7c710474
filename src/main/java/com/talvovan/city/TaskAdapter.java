/*
 * Turns TaskListView.tasks, the list of maps built by loadTasks(), into list rows. Each row is a
 * freshly inflated button layout holding a transparent button that shows the title and info, plus
 * a four-star rating bar filled from id2. The button's click handler receives id2, id3, title and
 * info directly, so clicks need nothing back from the adapter.
 */
package com.talvovan.city;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;

import com.talvovan.R;
import com.talvovan.common.GameState;


public class TaskAdapter extends BaseAdapter {
    final TaskListView taskListView;

    private LayoutInflater mInflater;

    public TaskAdapter(TaskListView taskListView0, Context context) {
        super();
        taskListView = taskListView0;
        mInflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return taskListView.tasks.size();
    }

    /**
     * Row data reaches clicks through each row's listener, not through getItem or getItemId.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int index, View view, ViewGroup viewgroup) {
        // The recycled view argument is ignored, and a new row is inflated on every call.
        View convertView = mInflater.inflate(R.layout.button, null);

        Button button = (Button)convertView.findViewById(R.id.view_btn);
        button.setTextSize(18F);
        button.setText(
                taskListView.tasks.get(index).get("title") + "\n" + taskListView.tasks.get(index).get("info"));
        button.setTextColor(Color.WHITE);
        // The width is 70 percent of the screen: a screen 480 pixels wide gives 336.
        button.setWidth(7 * GameState.screenWidth/ 10);
        button.setBackgroundColor(Color.TRANSPARENT);

        RatingBar ratingbar = (RatingBar)convertView.findViewById(R.id.small_ratingbar);
        ratingbar.setNumStars(4);

        String title = (String)taskListView.tasks.get(index).get("title");
        String info = (String)taskListView.tasks.get(index).get("info");
        int id2 = (Integer) taskListView.tasks.get(index).get("id2");
        int id3 = (Integer) taskListView.tasks.get(index).get("id3");

        // id2 is the tier from 0 to 3, and tier n shows just under n+1 stars, so tier 2 gives 2.9
        // of 4; any other value leaves the bar at its default.
        if (id2 == 0)
            ratingbar.setRating(0.9F);
        if (id2 == 1)
            ratingbar.setRating(1.9F);
        if (id2 == 2)
            ratingbar.setRating(2.9F);
        if (id2 == 3)
            ratingbar.setRating(3.9F);

        // id3 is 0 for an offered task, -1 for an accepted one and -2 for a finished one, as set
        // by loadTasks.
        button.setOnClickListener(new TaskItemClickListener(this, id2,id3,title,info));
        return convertView;
    }
}
