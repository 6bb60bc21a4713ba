// Stand-in for Kotlin's Intrinsics.areEqual.
package app.lang;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
