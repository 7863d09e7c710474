/*
 * Text-line list: setItems stores the array and attaches a new MaterialAdapter so the list redraws
 * with it, which AlchemyView.refreshList does on each rebuild.
 */
package com.talvovan.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

public class MaterialListView extends ListView {
	
	Context context;
	 AlertDialog.Builder dialogBuilder = new  AlertDialog.Builder(super.getContext());  
	 String[] items;
		
		public MaterialListView(Context context) {
			super(context);
			this.setCacheColorHint(0);
			this.context=context;
		}
		
		public void setItems(String[] items) {
			this.items = items;
			this.setAdapter(new MaterialAdapter(this, context));
		}

}
