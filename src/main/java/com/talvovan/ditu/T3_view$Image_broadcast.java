package com.talvovan.ditu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "back_t1" broadcast and resets the map view on each delivery.
 */
public class T3_view$Image_broadcast extends BroadcastReceiver {
   final T3_view mapView;
    public T3_view$Image_broadcast(final T3_view t3){mapView=t3;}
	 public void onReceive(Context context, Intent intent) {
		 mapView.resetMap();
	 }
}
