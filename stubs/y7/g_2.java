// Stand-in for Kotlin's Intrinsics under its obfuscated name: a is areEqual.
package y7;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
