// Stand-in for outlined string-building helpers of an obfuscated library; live autofill and credential code joins text with them.
package t;

public final class w_2 {
    /** The prefix followed by the number. */
    public static String i(int number, String prefix) {
        return prefix + number;
    }

    /** The first text followed by the second. */
    public static String k(String first, String second) {
        return first + second;
    }
}
