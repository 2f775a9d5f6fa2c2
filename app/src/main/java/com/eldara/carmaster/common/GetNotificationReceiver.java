/*
 * Broadcast receiver that shows a short "received" toast for any delivered intent and ignores the
 * intent's contents.
 */
package com.eldara.carmaster.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class GetNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "received", Toast.LENGTH_SHORT).show();
	}

}
