// Stand-in for the kotlinx.coroutines buffered channel that drops elements when full.
package channels;

import kotlin.jvm.functions.Function1;

public class OverflowChannel extends QueueChannel {
    /** DROP_OLDEST or DROP_LATEST. */
    public final Item onBufferOverflow;

    public OverflowChannel(int capacity, Item onBufferOverflow, Function1 onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
        this.onBufferOverflow = onBufferOverflow;
    }
}
