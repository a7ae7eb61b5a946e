// Stand-in for the Tencent XG push SDK's XGPushService: the background service that receives pushes.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * With no push server there is nothing to receive: the service only keeps running once started.
 */
public class XGPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients only start it.
		return null;
	}
}
