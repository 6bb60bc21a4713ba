// Stand-in for an outlined string-building helper of an obfuscated library; AutofillEntry.toString uses it.
package t;

public final class h0_2 {
    /** Appends both texts and returns the whole builder's text. */
    public static String c(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
