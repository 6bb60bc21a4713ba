// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the name these callers use.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
