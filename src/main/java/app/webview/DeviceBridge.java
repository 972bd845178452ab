/*
 * Exposes device facts and actions to JavaScript running in a WebView. Each @JavascriptInterface
 * method either reads the platform (API level, locale) or goes through the stored context (package
 * name, connectivity, night mode, string resources, launching AppActivity) and returns a plain
 * value the page can use; getLinks fetches remote text instead.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;

import util.StreamUtils;

import com.CountdownsForEvents.AppActivity;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

public final class DeviceBridge {
    /**
     * Used by every method except apiLevel, getDeviceLanguage and getLinks; strings also casts it
     * to Activity.
     */
    public Context currentContext;

    public DeviceBridge(Context context) {
        this.currentContext = context;
    }

    @JavascriptInterface
    public int apiLevel() {
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public String getDeviceLanguage() {
        // Only the language code of the default locale is returned, without the country.
        return Locale.getDefault().getLanguage();
    }

    @JavascriptInterface
    public String getLinks() {
        // Starts empty so that an IOException while opening or reading the connection hands the
        // page an empty string instead of an error.
        String links = "";
        try {
            links = StreamUtils.readText(new URL("https://www.countdown-app.example/api/com.CountdownsForEvents/en.json")
                    .openConnection().getInputStream());
        } catch (IOException ignored) {
        }
        return links;
    }

    @JavascriptInterface
    public String getPackageName() {
        return this.currentContext.getPackageName();
    }

    @JavascriptInterface
    public boolean isNetworkAvailable() {
        // With no active network this returns false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.currentContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @JavascriptInterface
    public boolean isNightMode() {
        // Masking uiMode keeps only the night bits, so the other uiMode bits do not affect the
        // result.
        Context context = this.currentContext;
        // A null context gives false.
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @JavascriptInterface
    public void startAppActivity() {
        Intent intent = new Intent(this.currentContext, AppActivity.class);
        this.currentContext.startActivity(intent);
    }

    @JavascriptInterface
    public String strings(String key) {
        Context context = this.currentContext;
        Activity activity = (Activity) context;
        try {
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when the key names no string resource in this package, so
            // only a nonzero id is resolved.
            int identifier = activity.getResources().getIdentifier(key, "string", packageName);
            // For example, a key "event_date" with no matching resource falls through and comes
            // back as "event date"; exceptions during lookup are printed and fall through the same
            // way.
            if (identifier != 0) {
                return activity.getResources().getString(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No string resource found: show the key with underscores as spaces
        return key.replaceAll("_", " ");
    }
}
