package com.talvovan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.talvovan.common.ItemListAdapter;
import com.talvovan.common.ListItem;

import java.io.File;

public class OpenFileActivity extends Activity {
   private final String[][] supportedTypes = new String[][]{{".jpg", "image/jpg"}, {".png", "image/png"}, {".bmp", "image/bmp"}};
   ItemListAdapter fileAdapter;
   File rootDir = new File("/sdcard/");
   private ListView fileListView;
   private String[][] fileTypes;

   private void loadFileList(File dir) {
      this.fileAdapter.clear();
      this.fileAdapter.notifyDataSetChanged();
      this.fileListView.postInvalidate();
      if(!dir.getPath().equals("/sdcard")) {
         ListItem parent = new ListItem();
         parent.text = "..";
         parent.value = 1;
         this.fileAdapter.add(parent);
      }

      File[] children = dir.listFiles();
      if(children == null) {
         children = new File[0];
      }
      int count = children.length;

      for(int index = 0; index < count; ++index) {
         File child = children[index];
         if(child.isDirectory()) {
            ListItem folderItem = new ListItem();
            folderItem.text = child.getName();
            folderItem.value = 1;
            this.fileAdapter.add(folderItem);
         } else if(this.isSupportedFile(child.getName().toLowerCase())) {
            ListItem fileItem = new ListItem();
            fileItem.text = child.getName();
            fileItem.value = 0;
            this.fileAdapter.add(fileItem);
         }
      }

      this.fileAdapter.notifyDataSetChanged();
      this.fileListView.postInvalidate();
   }

   private boolean isSupportedFile(String name) {
      int index = 0;

      boolean supported;
      while(true) {
         if(index < this.fileTypes.length) {
            if(!name.endsWith(this.fileTypes[index][0])) {
               ++index;
               continue;
            }

            supported = true;
            break;
         }

         supported = false;
         break;
      }

      return supported;
   }

   // lets the item listener reload the list for another directory
   static void showDirectory(OpenFileActivity activity, File dir) {
      activity.loadFileList(dir);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.openfile);
      this.fileTypes = this.supportedTypes;
      this.fileListView = (ListView)this.findViewById(R.id.openfile_listview_file_select);
      this.fileAdapter = new ItemListAdapter(this);
      this.fileListView.setAdapter(this.fileAdapter);
      OpenFileItemListener listener = new OpenFileItemListener(this);
      this.loadFileList(this.rootDir);
      this.fileListView.setOnItemClickListener(listener);
   }
}
