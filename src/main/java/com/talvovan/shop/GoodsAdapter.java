/*
 * Turns InventoryListView's items list, a list of maps with string keys, into list rows, one row
 * per map. Each row inflates the keji layout, puts the map's title on a button and info followed
 * by info2 in a text view, and gives the button a GoodsClickListener that holds that row's id,
 * jiage, pin, sid, shul, title and info.
 */
package com.talvovan.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.R;


public class GoodsAdapter extends BaseAdapter {
    final InventoryListView panel;

    private LayoutInflater inflater;

    public GoodsAdapter(InventoryListView panel, Context context) {
        this.panel=panel;
        this.inflater=LayoutInflater.from(context);
    }
    public int getCount() {
        // The row count comes directly from the panel's list, so rows track whatever the panel
        // last loaded.
        return this.panel.items.size();
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row gets its own
        // fresh listener.
        View view = inflater.inflate(R.layout.keji, null);
        Button btn = (Button) view.findViewById(R.id.view_btn);
        TextView tv = (TextView) view.findViewById(R.id.title);
        btn.setBackgroundResource(R.drawable.bg_main_black);
        btn.setTextSize(17);
        btn.setText((String) this.panel.items.get(pos).get("title"));
        btn.setTextColor(Color.WHITE);
        tv.setTextSize(17);
        // If a map has no info2 entry, get returns null and string concatenation appends the text
        // "null".
        tv.setText((String) this.panel.items.get(pos).get("info") + this.panel.items.get(pos).get("info2"));
        String title = (String) this.panel.items.get(pos).get("title");
        String info = (String) this.panel.items.get(pos).get("info");
        // These casts unbox Integer values, so a missing key here throws NullPointerException
        // while the row is built.
        int id = (Integer) this.panel.items.get(pos).get("id");
        int jiage = (Integer) this.panel.items.get(pos).get("jiage");
        int pin = (Integer) this.panel.items.get(pos).get("pin");
        int sid = (Integer) this.panel.items.get(pos).get("sid");
        int shul = (Integer) this.panel.items.get(pos).get("shul");
        btn.setOnClickListener(new GoodsClickListener(this, id, jiage, pin, sid, shul, title, info));
        return view;
    }
}
