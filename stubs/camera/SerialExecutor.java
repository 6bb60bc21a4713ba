// Stand-in for a CameraX serial executor; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public ExecutorService delegate;

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
