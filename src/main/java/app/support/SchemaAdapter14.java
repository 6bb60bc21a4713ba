/*
 * Singleton value encoder. Its static block sends ErrorInfo with tags 1 through 6, each at default
 * number encoding, through Joiner.describe and Joiner.build without keeping the results.
 */
package app.support;

public final class SchemaAdapter14 implements encoders.ValueEncoder {
    /**
     * Created before the static block runs, because statics initialize in textual order.
     */
    public static final SchemaAdapter14 INSTANCE = new SchemaAdapter14();

    static {
        // Runs once at class initialization; the tags rise by one from 1 to 6.
        NumberEncoding level = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(1, level)));
        NumberEncoding level2 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(2, level2)));
        NumberEncoding level3 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(3, level3)));
        NumberEncoding level4 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(4, level4)));
        NumberEncoding level5 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(5, level5)));
        NumberEncoding level6 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(6, level6)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always throws; the exception comes from Joiner.encodingError(value).
        throw common.Joiner.encodingError(value);
    }
}
