// Stand-in for a wrapped view handle; only dead branches of TaskRunnable use it.
package core;

public final class ViewHandle {
}
