// Stand-in for a library's retry task posted to a Handler.
package app.retry;

public interface RetryRunnable extends Runnable {
}
