package com.talvovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TalvovanActivity$Back_broadcast extends BroadcastReceiver {
   final TalvovanActivity activity;

   public TalvovanActivity$Back_broadcast(TalvovanActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.activity.dismissPopups();
   }
}
