/*
 * Shows one page in a WebView, taking the address from the "url" intent extra, with a close button
 * that finishes the screen through AppManager.
 */
package com.telvetro.seal.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvetro.seal.R;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseActivity;

/**
 * Shows the page named by the "url" extra.
 */
public class WebActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        WebView webView = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, links opened from the page load in this WebView rather than in
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.setting_close_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(WebActivity.this);
            }
        });
    }
}
