// Stand-in for a kotlinx coroutines event dispatcher; only a dead branch of MultiTaskRunnable uses it.
package coroutines;

import events.Event;

public interface EventDispatcher {
    void dispatch(Event event);
}
