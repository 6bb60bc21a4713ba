/*
 * Singleton encoder. Its static block runs Joiner.describe and Joiner.build for ErrorInfo with the
 * single tag 1 at default encoding.
 */
package app.support;

public final class SchemaAdapter16 implements encoders.ValueEncoder {
    public static final SchemaAdapter16 INSTANCE = new SchemaAdapter16();

    static {
        NumberEncoding level = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(1, level)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always throws Joiner.encodingError(value).
        throw common.Joiner.encodingError(value);
    }
}
