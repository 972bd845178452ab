/*
 * Keeps navigation inside the WebView for URLs under the hosting activity's baseUrl and sends
 * every other URL to the system as an ACTION_VIEW intent. In mode 1 it also runs a page function
 * in MainActivity's WebView after each load. The mode decides which activity type the stored
 * holder is cast to, so holder and mode must match.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.CountdownsForEvents.AppActivity;
import com.CountdownsForEvents.MainActivity;

import base.ActivityHolder;

public final class UrlWebViewClient extends WebViewClient {
    public final ActivityHolder activity;
    // 0 serves AppActivity, any other value serves MainActivity
    public final int mode;

    public UrlWebViewClient(ActivityHolder activityHolder, int mode) {
        this.mode = mode;
        this.activity = activityHolder;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            // Only mode 1 runs the page function after super; mode 0 and other nonzero modes just
            // call super.
            case 1:
                super.onPageFinished(webView, url);
                ((MainActivity) this.activity).webView.loadUrl("javascript:draw1step2learn();");
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                AppActivity appActivity = (AppActivity) this.activity;
                // Both branches return true, so the WebView never loads a URL by itself: URLs
                // starting with baseUrl are loaded explicitly, and others go to an external app or
                // are dropped when no app can handle them.
                if (url.startsWith(appActivity.baseUrl)) {
                    webView.loadUrl(url);
                } else {
                    try {
                        appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                if (url.startsWith(mainActivity.baseUrl)) {
                    webView.loadUrl(url);
                } else {
                    try {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
        }
    }
}
