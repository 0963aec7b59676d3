/*
 * Unwraps a MultiboxIntent from each start request and, if it holds an inner intent, starts that
 * service through ServiceProxy for the wrapped user id. It then stops itself for this start.
 */
package com.multiboxing.lib.component;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.MultiboxIntent;
import unnamed.ServiceProxy;

// Takes a container app's pending service intent and starts the service in the container.
public class PlacePendingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MultiboxIntent wrapped = new MultiboxIntent(intent);
        if (wrapped.intent != null) {
            ServiceProxy.getInstance().startService(new Binder(), wrapped.intent, getPackageName(), wrapped.userId);
        }
        // stopSelf(startId) stops the service only if no later start has arrived. START_NOT_STICKY
        // keeps the system from restarting it with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
