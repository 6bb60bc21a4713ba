// Stand-in for a camera library's main-thread assertion; only a dead branch of MultiTaskRunnable uses it.
package app.support;

import android.os.Looper;

public final class MainThreadCheck {
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
