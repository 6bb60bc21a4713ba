// Stand-in for a camera library's event target; only dead branches of MultiTaskRunnable use it.
package host;

public final class EventTarget {
    public void subscribe(Object subscriber) {
    }
}
