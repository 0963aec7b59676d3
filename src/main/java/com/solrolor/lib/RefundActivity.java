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
        TextView msgtext=(TextView) findViewById(R.id.refundtext);
        msgtext.setText(ServiceProxyHandler.decode(""));
        ImageView cloudopt2=(ImageView)findViewById(R.id.payback2);
        cloudopt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundActivity.this.finish();
            }
        });
    }
}
