// Stand-in for a kotlinx coroutines event receiver; only a dead branch of MultiTaskRunnable uses it.
package coroutines;

public interface EventReceiver {
}
