// Stand-in for the Kotlin string-template helpers that put a number into a message.
package textutil;

public final class Joiner {
    private Joiner() {}

    /** prefix, then the number, then suffix. */
    public static String joinWithNumber(String prefix, String suffix, int number) {
        return prefix + number + suffix;
    }

    /** prefix followed by the number. */
    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }
}
