// Stand-in for an androidx lifecycle observer handle; only a dead branch of MultiTaskRunnable uses it.
package host;

public final class ObserverHandle {
}
