/*
 * Singleton encoder whose class initialization runs Joiner.describe and Joiner.build on ErrorInfo
 * for tags 1 and 2 at NumberEncoding.DEFAULT.
 */
package app.support;

public final class SchemaAdapter12 implements encoders.ValueEncoder {
    public static final SchemaAdapter12 INSTANCE = new SchemaAdapter12();

    static {
        NumberEncoding level = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(1, level)));
        NumberEncoding level2 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(2, level2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Each call throws the error Joiner builds from value.
        throw common.Joiner.encodingError(value);
    }
}
