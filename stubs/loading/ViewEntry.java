// Stand-in for a library view entry; only a dead branch of TaskRunnable uses it.
package loading;

public final class ViewEntry {
}
