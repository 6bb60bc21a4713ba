// Stand-in for the coroutine dispatcher's delayed-resume Runnable (kotlinx.coroutines on a Handler).
package app.autofill;

public interface PostedRunnable extends Runnable {
}
