/*
 * Reacts to a tap in the file list. A directory entry moves rootDir and redraws the list. A file
 * entry records its full path, broadcasts one of two actions and closes the picker.
 */
package com.talvovan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

import java.io.File;

/** 文件打开 */
class OpenFileItemListener implements AdapterView.OnItemClickListener{

    final OpenFileActivity activity;
    
    OpenFileItemListener(OpenFileActivity openfileactivity){
        activity = openfileactivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 类型1是目录
        if(activity.fileAdapter.getValue((int)id) == 1) {
            String chooseFile = activity.fileAdapter.getEntry((int)id).text;
            if (chooseFile.equals("..")) {
                activity.rootDir = new File(activity.rootDir.getParent());
            }
            else {
                // File drops the trailing slash, so getPath stays free of it and later joins add a
                // single separator.
                activity.rootDir = new File(activity.rootDir.getPath() + "/" + chooseFile + "/");
            }
            OpenFileActivity.showDirectory(activity, activity.rootDir);
        }
        else {
            // 选定了文件 
            GameState.selectedImagePath = activity.rootDir.getPath() + "/" + activity.fileAdapter.getEntry((int)id).text;
            
            try {
                Intent it = new Intent();
                // pickSystemImage is one-shot: it is cleared once used, so the next pick
                // broadcasts the other action unless something sets the flag again.
                if(GameState.pickSystemImage){
                    it.setAction("Systemsetimg");
                    GameState.pickSystemImage = false;
                }
                else{
                    it.setAction("Backstartset");
                }
                
                activity.sendBroadcast(it);
                
            } finally {
                // Because this is in finally, the picker closes and fileSelected is set even if
                // the broadcast throws.
                activity.finish();
                GameState.fileSelected = true;
            }
        }
    }
}
