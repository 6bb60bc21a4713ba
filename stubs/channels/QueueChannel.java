// Stand-in for the kotlinx.coroutines buffered channel: what it was built with.
package channels;

import kotlin.jvm.functions.Function1;

public class QueueChannel {
    /** Buffer size: 0 rendezvous, Integer.MAX_VALUE unlimited. */
    public final int capacity;
    /** Called with an element that was sent and never delivered; may be null. */
    public final Function1 onUndeliveredElement;

    public QueueChannel(int capacity, Function1 onUndeliveredElement) {
        this.capacity = capacity;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
