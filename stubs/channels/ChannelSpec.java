// Stand-in for the kotlinx.coroutines Channel factory object.
package channels;

public final class ChannelSpec {
    public static final ChannelSpec FACTORY = new ChannelSpec();

    private ChannelSpec() {}
}
