/*
 * Shows the webview layout under a title chosen by a boolean intent extra: the privacy-policy
 * string when it is true, the user-agreement string otherwise. The back icon closes the activity.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.ObjectCodec;
import unnamed.R;

// The user agreement, or with the extra set the privacy policy, with a back button.
public class AgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The extra's key comes from ObjectCodec.decode, and a missing extra reads as false, so
        // the user agreement is the default title.
        boolean privacy = getIntent().getBooleanExtra(ObjectCodec.decode(""), false);
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
