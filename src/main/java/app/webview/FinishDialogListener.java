/*
 * Dialog click handler that either ignores the click or closes MainActivity, depending on the mode
 * fixed at construction.
 */
package app.webview;

import android.content.DialogInterface;

import com.CountdownsForEvents.MainActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    // 0 does nothing, any other value finishes the activity
    public final int mode;

    public FinishDialogListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The clicked button is not checked, so one mode applies to every button this listener is
        // attached to.
        switch (this.mode) {
            case 0:
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
