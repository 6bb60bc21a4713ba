// Stand-in for a CameraX deferrable surface; only the dead surface branch of MultiTaskRunnable uses it.
package host;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeferrableSurface {
    public static final AtomicInteger useCounter = new AtomicInteger();
    public static final AtomicInteger openCounter = new AtomicInteger();

    public final Object lock = new Object();
    public Future<?> terminationFuture;
    public boolean closed;
    public int useCount;

    public void notifyTerminated(int useCount, int openCount, String message) {
    }
}
