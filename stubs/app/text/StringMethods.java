// Stand-in for kotlin.text's contains(other).
package app.text;

import kotlin.text.StringsKt;

public final class StringMethods {
    private StringMethods() {
    }

    public static boolean contains(String text, String other) {
        return StringsKt.contains(text, other, false);
    }
}
