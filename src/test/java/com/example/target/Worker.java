/*
 * Test service that records each lifecycle call, in order, in a shared static list and hands every
 * binder the same static Binder.
 */
package com.example.target;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

// The service of the test app that the container runs (declared in src/test/data/target-app).
public class Worker extends Service {
    /**
     * Static and never cleared here, so entries from earlier tests in the same process remain.
     */
    public static final List<String> events = new ArrayList<>();
    public static final IBinder BINDER = new Binder();

    @Override
    public void onCreate() {
        events.add("create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        events.add("start " + startId);
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new start requests arrive.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        events.add("bind");
        return BINDER;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        events.add("unbind");
        // Returning false means onRebind is not called for later binds.
        return false;
    }
}
