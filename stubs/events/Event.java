// Stand-in for a library event object; only a dead branch of MultiTaskRunnable uses it.
package events;

public final class Event {
}
