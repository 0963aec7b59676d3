package com.solrolor.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.Resources2;
import unnamed.ServiceProxyHandler;

public class RefundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.layout.activity_refund);
        TextView msgtext=(TextView) findViewById(Resources2.id.refundtext);
        msgtext.setText(ServiceProxyHandler.decode(""));
        ImageView cloudopt2=(ImageView)findViewById(Resources2.id.payback2);
        cloudopt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundActivity.this.finish();
            }
        });
    }
}
