// Stand-in for the emoji font-load callback; only the dead font branch of TaskRunnable uses it.
package app.support;

public interface FontResultCallback {
    void onFailed(Throwable throwable);
}
