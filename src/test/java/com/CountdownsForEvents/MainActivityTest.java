/*
 * Robolectric tests run MainActivity and AppActivity without a device and inspect them through
 * shadows: loaded URLs, link routing, started intents, the exit dialog, and the values reported by
 * the DeviceBridge registered as "Android". JUnit makes a fresh instance per test, so each test
 * gets its own created activity and bridge.
 */
package com.CountdownsForEvents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.DeviceBridge;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static so that the handler installed in linksFromServer can read it; setting it to true
     * makes every https connection fail.
     */
    static boolean serverDown;
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Fetched from the WebView, so the tests use the very object MainActivity registered.
     */
    final DeviceBridge bridge = (DeviceBridge) shadowOf(activity.webView).getJavascriptInterface("Android");

    @Test
    public void start() {
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/index.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void finishedPageIsDrawn() {
        // Calling the callback directly replaces a real page load; the client is expected to
        // answer by loading a javascript: URL.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "file:///android_asset/index.html");
        assertEquals("javascript:draw1step2learn();", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void linksRouteInBothActivities() {
        assertRoutes(activity, activity.webView);
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // AppActivity has no WebView field, so its content view is used.
        assertRoutes(app, (WebView) shadowOf(app).getContentView());
    }

    static void assertRoutes(Activity activity, WebView webView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/page.html"));
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/"));
        // Reads and removes the intent the client started for the https link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/", intent.getDataString());
        // With this on, startActivity throws when nothing resolves an intent, as for x:y, and the
        // client must still return true; it is turned off again afterwards.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "x:y"));
        shadowOf(activity.getApplication()).checkActivities(false);
    }

    @Test
    public void exitDialog() {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAppActivity() {
        bridge.startAppActivity();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Launching from the captured intent shows that it opens AppActivity on app.html.
        AppActivity app = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/app.html", shadowOf((WebView) shadowOf(app).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void strings() {
        assertEquals(activity.getString(R.string.links), bridge.strings("links"));
        assertEquals("start date", bridge.strings("start_date"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void deviceValues() {
        assertEquals(35, bridge.apiLevel());
        assertEquals("fr", bridge.getDeviceLanguage());
        assertEquals("com.CountdownsForEvents", bridge.getPackageName());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightMode() {
        assertTrue(bridge.isNightMode());
    }

    @Test
    public void networkAvailable() {
        assertTrue(bridge.isNetworkAvailable());
        // Robolectric starts with a connected active network; clearing it makes the bridge report
        // no network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(bridge.isNetworkAvailable());
    }

    @Test
    public void linksFromServer() throws IOException {
        // The factory can be set only once per JVM; returning null for other protocols keeps their
        // default handlers, so file URLs still open. An https path like
        // /api/com.CountdownsForEvents/en.json is read from
        // stubs/api/com.CountdownsForEvents/en.json.
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (serverDown) {
                    throw new IOException();
                }
                return new URL("file:stubs" + url.getPath()).openConnection();
            }
        } : null);
        assertEquals(Files.readString(Path.of("stubs/api/com.CountdownsForEvents/en.json")), bridge.getLinks());
        serverDown = true;
        // When the connection fails, the bridge is expected to return an empty string instead of
        // throwing.
        assertEquals("", bridge.getLinks());
    }
}
