// Stand-in for the kotlinx.coroutines buffered channel: what it was built with.
package channels;

public class QueueChannel {
    /** Buffer size: 0 rendezvous, Integer.MAX_VALUE unlimited. */
    public final int capacity;
    /** Called with an element that was sent and never delivered; may be null. */
    public final functions.ItemSelectListener onUndeliveredElement;

    public QueueChannel(int capacity, functions.ItemSelectListener onUndeliveredElement) {
        this.capacity = capacity;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
