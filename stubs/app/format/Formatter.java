// Stand-in for Kotlin's string-template helper that ends a toString.
package app.format;

public final class Formatter {
    private Formatter() {
    }

    public static String appendToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
