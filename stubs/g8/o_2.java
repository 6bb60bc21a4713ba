// Stand-in for kotlin.text's endsWith(suffix, ignoreCase).
package g8;

import kotlin.text.StringsKt;

public final class o_2 {
    private o_2() {
    }

    public static boolean c(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
