/*
 * Shows the refund layout with the customer-service text from BeautyDataStore, read once at
 * creation, so a change made by a later sync appears only on the next open. The back view finishes
 * the activity.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.R;

// The customer-service text the background sync keeps, with a back button.
public class CustomerServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ((TextView) findViewById(R.id.refundtext)).setText(BeautyDataStore.getKfInfo(this));
        findViewById(R.id.payback2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
