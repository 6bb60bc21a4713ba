// Stand-in for Kotlin's string concatenation helper.
package strings;

public final class Joiner {
    private Joiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
