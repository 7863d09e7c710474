package com.talvovan.ditu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Relays each received broadcast to the owning view's resetMap.
 */
public class T6_view$Image_broadcast extends BroadcastReceiver
{
  final T6_view owner;

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    owner.resetMap();
  }

  public T6_view$Image_broadcast(T6_view t6_view)
  {
    super();
    owner = t6_view;
  }
}
