/*
 * Shows one web page in a WebView, with its title and address taken from intent extras and a back
 * button that closes the screen.
 */
package com.pelvano.licai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvano.licai.R;

/**
 * 网页：地址 "webUrl"，标题 "webTitle"
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("webTitle"));
        WebView webView = (WebView) findViewById(R.id.web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
