// Stand-in for kotlin.text's String extensions as the obfuscated classes call them.
package g8;

import java.util.List;

import kotlin.text.StringsKt;

public final class g_2 {
    private g_2() {
    }

    // contains(other), case-sensitive
    public static boolean f(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    // split(vararg delimiters)
    public static List p(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    // substringAfter(delimiter): the whole text when the delimiter is missing
    public static String q(String text, char delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    // trim()
    public static CharSequence t(CharSequence text) {
        return StringsKt.trim(text);
    }

    // trimEnd(char): a host written with the root's trailing dot loses it
    public static String u(String text, char trailing) {
        return StringsKt.trimEnd(text, new char[]{trailing});
    }
}
