package com.talrobex.function.feed;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;

/**
 * Feedback page: a return bar over a web view that loads the intent's "url".
 */
public class FeedBackWebActivity extends BaseFrameActivity {
    public WebView webView;

    @Override
    public void onPrivacyAccepted(Bundle bundle) {
        super.onPrivacyAccepted(bundle);
        setContentView(R.layout.activity_feed_back_web);
        findViewById(R.id.ll_return).setOnClickListener(v -> finish());
        webView = findViewById(R.id.feed_back_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
