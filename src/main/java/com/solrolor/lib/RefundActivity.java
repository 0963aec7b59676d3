/*
 * Shows a screen with refund text from ServiceProxyHandler.decode and a back image that closes the
 * screen.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import unnamed.ServiceProxyHandler;

public class RefundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        TextView refundText = findViewById(R.id.refundtext);
        refundText.setText(ServiceProxyHandler.decode(""));
        ImageView backButton = findViewById(R.id.payback2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity, and nothing is returned to the caller.
                RefundActivity.this.finish();
            }
        });
    }
}
