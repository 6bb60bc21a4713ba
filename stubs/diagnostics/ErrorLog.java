// Stand-in for the androidx biometric error log; only the dead prompt branch of MultiTaskRunnable uses it.
package diagnostics;

import android.util.Log;

public final class ErrorLog {
    public static void report(String message) {
        Log.e("ErrorLog", message);
    }
}
