/*
 * A started service that does no work of its own: START_STICKY asks the system to recreate it
 * after it is killed, and binding is refused by returning null.
 */
package com.torrilix.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A resident service that MainActivity starts: it keeps running, and the system restarts it when it is killed.
 */
public class FirstService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
