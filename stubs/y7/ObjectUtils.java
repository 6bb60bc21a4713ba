// Stand-in for Kotlin's Intrinsics.areEqual under an obfuscated package.
package y7;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
