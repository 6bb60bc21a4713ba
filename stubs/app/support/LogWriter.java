// Stand-in for a camera library's logger; only the dead surface branch of MultiTaskRunnable uses it.
package app.support;

import android.util.Log;

public final class LogWriter {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
