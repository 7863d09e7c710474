/*
 * Adapter for TaskListView that builds one button row for each entry of source.tasks, where each
 * entry is a map read by key. The button text is the title and info on two lines, and a four-star
 * rating bar shows the id4 value. The button's click listener carries id1, id2, id3, the position
 * and both texts.
 */
package com.talvovan.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;

import com.talvovan.R;

public class TaskAdapter extends BaseAdapter {
	private LayoutInflater inflater;// LayoutInflater对象
	final TaskListView source;

	public TaskAdapter(TaskListView source,Context context) {
		super();
		this.source = source;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return source.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so row data is reached only through
		// source.tasks by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view2 = inflater.inflate(R.layout.button, null);
		Button button = ((Button)view2.findViewById(R.id.view_btn));
		button.setTextSize((float) 18.0); 
		button.setText(source.tasks.get(position).get("title")+"\n"+source.tasks.get(position).get("info"));		
		button.setTextColor(Color.WHITE);
		button.setWidth(com.talvovan.common.GameState.screenWidth*7/10);
		button.setBackgroundColor(Color.TRANSPARENT);
		RatingBar ratingBar = ((RatingBar)view2.findViewById(R.id.small_ratingbar));//获得页面星级控件
        ratingBar.setNumStars(4);
        String s1 = (String) source.tasks.get(position).get("title");
        String s2 = (String) source.tasks.get(position).get("info");
        // These values are unboxed from Integer, so a missing key throws a NullPointerException.
        int id2 = (Integer) source.tasks.get(position).get("id2");
        int id3 = (Integer) source.tasks.get(position).get("id3");
        int id1 = (Integer) source.tasks.get(position).get("id1");
    	int id4 = (Integer) source.tasks.get(position).get("id4");
        // The rating is id4 plus 1.9: an id4 of 1 gives 2.9 of the 4 stars.
        float rating4=(float) (1.9 + id4);
        ratingBar.setRating(rating4);
		button.setOnClickListener(new TaskClickListener(this,id2,id3,id1,position,s1,s2));
		return view2;
	}	
}
