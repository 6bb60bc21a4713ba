// Stand-in for the kotlinx.coroutines channel defaults (the BUFFERED capacity).
package channels;

public final class ChannelDefaults {
    /** The capacity a BUFFERED channel gets. */
    public static final int DEFAULT_CAPACITY = 64;

    private ChannelDefaults() {}
}
