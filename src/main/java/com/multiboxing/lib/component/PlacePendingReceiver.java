package com.multiboxing.lib.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MultiboxIntent;

// Takes a container app's pending broadcast and sends it on.
public class PlacePendingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MultiboxIntent wrapped = new MultiboxIntent(intent);
        if (wrapped.intent != null) {
            context.sendBroadcast(wrapped.intent);
        }
    }
}
