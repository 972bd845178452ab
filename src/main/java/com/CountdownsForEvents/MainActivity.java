/*
 * Hosts the bundled index.html in a WebView with JavaScript enabled and a DeviceBridge exposed to
 * page scripts as the Android object, and turns Back into an exit confirmation. Settings, bridge
 * and client are all set before loadUrl, so the first load already uses them.
 */
package com.CountdownsForEvents;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;

import app.webview.DeviceBridge;
import app.webview.FinishDialogListener;
import app.webview.UrlWebViewClient;

import base.ActivityHolder;

public class MainActivity extends ActivityHolder {
    public WebView webView;
    public String baseUrl = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new DeviceBridge(this), "Android");
        webView.setWebViewClient(new UrlWebViewClient(this, 1));
        setContentView(webView);
        webView.loadUrl(baseUrl + "index.html");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back action because super is not called; the test expects the
        // positive button to finish the activity and the negative one to keep it open.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.exit, new FinishDialogListener(this, 1))
                .setNegativeButton(R.string.stay, new FinishDialogListener(this, 0))
                .show();
    }
}
