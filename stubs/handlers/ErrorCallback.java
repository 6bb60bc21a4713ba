// Stand-in for a view error callback; only a dead branch of TaskRunnable uses it.
package handlers;

public interface ErrorCallback {
}
