// Stand-in for Kotlin's copyOfRange bounds check; hands on to kotlin-stdlib's.
package app.support;

import kotlin.collections.ArraysKt;

public final class RangeChecks {
    // Throws IndexOutOfBoundsException when toIndex is past the end of an array of size.
    public static void checkRange(int toIndex, int size) {
        ArraysKt.copyOfRangeToIndexCheck(toIndex, size);
    }
}
