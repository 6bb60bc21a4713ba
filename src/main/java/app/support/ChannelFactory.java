/*
 * Chooses and builds a channel from a capacity and an overflow policy. Mask bits replace omitted
 * arguments: bit 2 resets the policy to SUSPEND and bit 4 drops the undelivered-element callback.
 */
package app.support;

import channels.ChannelDefaults;
import channels.ChannelSpec;
import channels.OverflowChannel;
import channels.QueueChannel;

import kotlin.jvm.functions.Function1;

public abstract class ChannelFactory {
    // Capacity -2 takes the default capacity, -1 a single slot that drops the oldest element.
    public static QueueChannel createChannel$default(
            int capacity, channels.Item onBufferOverflow, Function1 onUndeliveredElement, int mask
    ) {
        if ((mask & 2) != 0) {
            onBufferOverflow = channels.Item.SUSPEND;
        }
        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }
        // For -2, SUSPEND gives a QueueChannel of the default capacity. Any other policy gets an
        // OverflowChannel of capacity 1, since the inner SUSPEND test is always false at that
        // point.
        if (capacity == -2) {
            if (onBufferOverflow == channels.Item.SUSPEND) {
                ChannelSpec.FACTORY.getClass();
                capacity = ChannelDefaults.DEFAULT_CAPACITY;
                return new QueueChannel(capacity, onUndeliveredElement);
            }
            return new OverflowChannel(onBufferOverflow == channels.Item.SUSPEND ? Integer.MAX_VALUE : 1, onBufferOverflow, onUndeliveredElement);
        } else if (capacity == Integer.MAX_VALUE) {
            return new QueueChannel((int) Integer.MAX_VALUE, onUndeliveredElement);
        } else {
            switch (capacity) {
                // -1 accepts only SUSPEND. Other policies go to illegalArgument, and to a null
                // result if that call returns.
                case -1:
                    if (onBufferOverflow == channels.Item.SUSPEND) {
                        return new OverflowChannel(1, channels.Item.DROP_OLDEST, onUndeliveredElement);
                    }
                    compat.Checks.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                    return null;
                case 0:
                    // 0 follows the -2 pattern: a QueueChannel of capacity 0 for SUSPEND,
                    // otherwise an OverflowChannel of capacity 1.
                    return onBufferOverflow == channels.Item.SUSPEND ? new QueueChannel(0, onUndeliveredElement) : new OverflowChannel(onBufferOverflow == channels.Item.SUSPEND ? Integer.MAX_VALUE : 1, onBufferOverflow, onUndeliveredElement);
                default:
                    // Other values, other negatives included, keep their number. For example, 8
                    // with SUSPEND gives QueueChannel(8), and 8 with any other policy gives
                    // OverflowChannel(8, policy, ...).
                    if (onBufferOverflow == channels.Item.SUSPEND) {
                        return new QueueChannel(capacity, onUndeliveredElement);
                    }
                    return new OverflowChannel(capacity, onBufferOverflow, onUndeliveredElement);
            }
        }
    }
}
