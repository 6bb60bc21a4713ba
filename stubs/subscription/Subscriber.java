// Stand-in for a camera library's subscriber; only a dead branch of MultiTaskRunnable uses it.
package subscription;

public final class Subscriber {
}
