// Stand-in for Kotlin's string concatenation helpers used in error messages.
package app.text;

public final class ErrorInfo {
    private ErrorInfo() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinNumber(int number, String prefix) {
        return prefix + number;
    }
}
