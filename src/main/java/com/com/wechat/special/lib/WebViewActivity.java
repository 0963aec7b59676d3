/*
 * Shows a page in a full-screen WebView with a title bar and back button. start packs the title
 * and URL into an Intent under decoded keys, and initViews reads them back under the same keys. It
 * then loads the URL and installs clients that keep links in this view and drive the progress bar.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrolor.lib.bean.GetVerificationCodeResponse;

import unnamed.R;

public class WebViewActivity extends Activity {

    private WebView webView;
    private ProgressBar progressBar;

    public static void start(Context context, String title, String url){
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(StringKey.decode(""), title);
        starter.putExtra(GetVerificationCodeResponse.decode(""), url);
        // Lets this start from a context that is not an Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
    }

    protected void initViews(){
        // These keys must match the ones used in start, or both extras come back null.
        String title = getIntent().getStringExtra(StringKey.decode(""));
        String url = getIntent().getStringExtra(GetVerificationCodeResponse.decode(""));
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //配置WebView常规
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.myProgressBar);
        webView.getSettings().setAllowFileAccess(true);
        // The second call leaves network images unblocked, so the first has no lasting effect.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages are always fetched from the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.loadUrl(url);

    }

    /**
     * Keeps navigation inside this WebView.
     */
    private class UrlWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL itself tells the WebView the load is handled,
            // so no outside app is asked to open it.
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100; otherwise it reshows the bar if hidden and sets the value. A
            // report of 40 shows the bar at 40, and a later 100 hides it until a page load reports
            // below 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
