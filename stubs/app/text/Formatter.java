// Stand-in for Kotlin's string-template helpers.
package app.text;

public final class Formatter {
    private Formatter() {
    }

    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
