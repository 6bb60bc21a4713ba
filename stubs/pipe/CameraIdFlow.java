// Stand-in for a CameraX camera-pipeline camera-id flow; only the dead camera branch of MultiTaskRunnable uses it.
package pipe;

import coroutines.CoroutineJob;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraIdFlow {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public CoroutineJob job;
}
