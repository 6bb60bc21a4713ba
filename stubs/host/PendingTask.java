// Stand-in for a library's pending task; only a dead branch of TaskRunnable uses it.
package host;

import futures.Completer;

public final class PendingTask {
    public Completer completer;
}
