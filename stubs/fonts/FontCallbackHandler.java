// Stand-in for the emoji font-provider callback handler; only the dead font branch of TaskRunnable uses it.
package fonts;

import app.support.FontResultCallback;
import java.util.concurrent.ThreadPoolExecutor;

public final class FontCallbackHandler {
    public FontCallbackHandler(FontResultCallback callback, ThreadPoolExecutor executor) {
    }
}
