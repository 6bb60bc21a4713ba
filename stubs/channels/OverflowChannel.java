// Stand-in for the kotlinx.coroutines buffered channel that drops elements when full.
package channels;

public class OverflowChannel extends QueueChannel {
    /** DROP_OLDEST or DROP_LATEST. */
    public final Item onBufferOverflow;

    public OverflowChannel(int capacity, Item onBufferOverflow, functions.ItemSelectListener onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
        this.onBufferOverflow = onBufferOverflow;
    }
}
