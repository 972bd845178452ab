package base;

import android.app.Activity;

/** The activity type that UrlWebViewClient holds: AppActivity or MainActivity. */
public class ActivityHolder extends Activity {
}
