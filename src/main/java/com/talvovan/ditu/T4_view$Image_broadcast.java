package com.talvovan.ditu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Relays each received broadcast to the owning view's resetMap.
 */
public class T4_view$Image_broadcast extends BroadcastReceiver
{
  final T4_view owner;

  public T4_view$Image_broadcast(T4_view t4_view)
  {
    super();
    owner = t4_view;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    owner.resetMap();
  }
}
