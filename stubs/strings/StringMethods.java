// Stand-in for kotlin.text's String extensions used when naming shared files.
package strings;

import kotlin.text.StringsKt;

public final class StringMethods {
    private StringMethods() {
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }

    public static int lastIndexOf(String text, char c) {
        return text.lastIndexOf(c);
    }
}
