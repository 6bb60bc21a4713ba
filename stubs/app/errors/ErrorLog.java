// Stand-in for the library helper AutofillUtils reports a misuse through; it logs the message.
package app.errors;

import android.util.Log;

public final class ErrorLog {
    public static void log(String message) {
        Log.e("ErrorLog", message);
    }
}
