/*
 * Singleton value encoder. Its static block passes ErrorInfo with tags 1 through 4, each at
 * NumberEncoding.DEFAULT, through Joiner.describe and Joiner.build and keeps none of the results.
 */
package app.support;

public final class SchemaAdapter10 implements encoders.ValueEncoder {
    /**
     * Assigned before the static block runs, so the constructor finishes first.
     */
    public static final SchemaAdapter10 INSTANCE = new SchemaAdapter10();

    static {
        NumberEncoding level = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(1, level)));
        NumberEncoding level2 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(2, level2)));
        NumberEncoding level3 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(3, level3)));
        NumberEncoding level4 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(4, level4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always throws the exception built from value; context is not read.
        throw common.Joiner.encodingError(value);
    }
}
