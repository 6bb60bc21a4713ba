// Stand-in for the library helper PasskeyUtils reports an unexpected value through; it logs it and returns.
package app.core;

import android.util.Log;

public final class ErrorLog {
    public static void report(String message) {
        Log.e("ErrorLog", message);
    }
}
