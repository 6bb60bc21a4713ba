// Stand-in for a kotlinx coroutines Job; only the dead camera branch of MultiTaskRunnable uses it.
package coroutines;

import java.util.concurrent.CancellationException;

public interface CoroutineJob {
    void cancel(CancellationException cause);
}
