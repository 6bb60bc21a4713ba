// Stand-in for a view result dispatcher; only dead branches of TaskRunnable use it.
package host;

import android.view.View;
import callbacks.ResultCallback;
import handlers.ErrorCallback;

public final class ResultDispatcher {
    public void register(View view, ResultCallback callback) {
    }

    public void registerError(View view, ErrorCallback callback) {
    }
}
