// Stand-in for a view result callback; only a dead branch of TaskRunnable uses it.
package callbacks;

public interface ResultCallback {
}
