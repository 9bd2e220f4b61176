package com.selrato.yichat.acitivity.main;

import android.os.Bundle;
import android.webkit.WebView;

import cn.rongcloud.im.ui.activity.TitleBaseActivity;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebViewActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
