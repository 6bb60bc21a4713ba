// Stand-in for a kotlinx coroutines receiver registry; only a dead branch of MultiTaskRunnable uses it.
package coroutines;

public final class EventManager {
    public static void unregister(EventReceiver receiver) {
    }
}
