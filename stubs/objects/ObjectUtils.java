// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the name these callers use.
package objects;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
