/*
 * List adapter backed by a Vector of ListItem entries: callers fill it with add or clear, the list
 * view reads the count and rows, and getValue maps a selected position back to that entry's int
 * value.
 */
package com.talvovan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovan.R;

import java.util.Vector;

public class ItemListAdapter extends  BaseAdapter {
    private Vector<ListItem> items = new Vector<ListItem>();
    private Context context;
    
    public ItemListAdapter(Context context) {
        this.context = context;
    }  
    public ListItem getEntry(int position) {
        // Positions outside 0..size-1 make elementAt throw ArrayIndexOutOfBoundsException;
        // getItem, getValue and getView all go through here.
        return (ListItem) items.elementAt(position);
    }
    public void clear() {
        items.clear();
    }
    public void add(ListItem entry) {
        items.add(entry);
      }
    public int getValue(int position) {
        return getEntry(position).value;
      }

    
   @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry after clear and refill.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Each call inflates a new filelist row with no parent, ignoring convertView, and shows
       // only the entry's text.
       LinearLayout row = (LinearLayout)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                          .inflate(R.layout.filelist,null);
       TextView t = (TextView) row.findViewById(R.id.filelist_textview_item_content);
       ListItem entry = getEntry(position);
       t.setText(entry.text);
       return row;
    }

}
