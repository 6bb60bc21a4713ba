// Stand-in for the emoji font-provider state; only the dead font branch of TaskRunnable uses it.
package fonts;

import java.util.concurrent.Executor;

public final class FontProviderState {
    public final Object lock = new Object();
    public Executor executor;

    public void register(FontCallbackHandler handler) {
    }
}
