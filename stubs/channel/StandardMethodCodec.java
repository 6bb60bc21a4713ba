// Stand-in for the Flutter plugin API's standard method codec; this host passes plain objects.
package channel;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private StandardMethodCodec() {
    }
}
