// Stand-in for the kotlinx.coroutines channel overflow policy (BufferOverflow).
package channels;

public enum Item {
    /** The sender waits for room. */
    SUSPEND,
    /** The oldest buffered element gives way to the new one. */
    DROP_OLDEST,
    /** The new element is dropped when the buffer is full. */
    DROP_LATEST
}
