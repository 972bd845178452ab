/*
 * Shows the bundled app.html in a WebView that gets UrlWebViewClient link routing, built with 0
 * where MainActivity passes 1, but no JavaScript bridge, and JavaScript stays at its default off
 * setting.
 */
package com.CountdownsForEvents;

import android.os.Bundle;
import android.webkit.WebView;

import app.webview.UrlWebViewClient;

import base.ActivityHolder;

public class AppActivity extends ActivityHolder {
    public String baseUrl = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new UrlWebViewClient(this, 0));
        setContentView(webView);
        webView.loadUrl(baseUrl + "app.html");
    }
}
