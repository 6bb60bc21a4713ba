// Stand-in for androidx.core's ContextCompat.getMainExecutor.
package app.support;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorUtil {
    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
