package com.talvovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TalvovanActivity$Image_broadcast extends BroadcastReceiver {
   final TalvovanActivity activity;

   public TalvovanActivity$Image_broadcast(TalvovanActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.activity.pickImage();
   }
}
