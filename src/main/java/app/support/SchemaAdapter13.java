/*
 * Singleton value encoder. Its static block walks tags 1 to 11 in order, and for each one passes
 * ErrorInfo and a FieldTag at NumberEncoding.DEFAULT through Joiner.describe and then
 * Joiner.build. The results are not stored.
 */
package app.support;

public final class SchemaAdapter13 implements encoders.ValueEncoder {
    /**
     * Java initializes statics in textual order, so INSTANCE is created before the eleven describe
     * and build calls below. A failure in any of them would still abort class initialization.
     */
    public static final SchemaAdapter13 INSTANCE = new SchemaAdapter13();

    static {
        // The block runs once, when the class is first initialized, for example on first access to
        // INSTANCE. Each tag has its own local, and all hold DEFAULT.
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
        NumberEncoding level7 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(7, level7)));
        NumberEncoding level8 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(8, level8)));
        NumberEncoding level9 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(9, level9)));
        NumberEncoding level10 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(10, level10)));
        NumberEncoding level11 = NumberEncoding.DEFAULT;
        common.Joiner.build(common.Joiner.describe(ErrorInfo.class, new FieldTag(11, level11)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Any value passed here ends in the exception Joiner.encodingError returns; nothing is
        // written to context.
        throw common.Joiner.encodingError(value);
    }
}
