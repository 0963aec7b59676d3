package com.multiboxing.lib.component;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityLauncher;
import unnamed.MultiboxIntent;

// Takes a container app's pending activity intent and starts it in the container.
public class PlacePendingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiboxIntent wrapped = new MultiboxIntent(getIntent());
        if (wrapped.intent != null) {
            ActivityLauncher.getInstance().launch(wrapped.intent, wrapped.userId);
        }
        finish();
    }
}
