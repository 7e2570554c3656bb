/*
 * Receives broadcasts and passes each context and intent straight to
 * DownloadHelper.onNotificationAction, keeping no state of its own.
 */
package com.evtetec.pelretia.photopasslib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.photopasslib.download.DownloadHelper;

public class DownloadNotificationActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadHelper.onNotificationAction(context, intent);
	}

}
