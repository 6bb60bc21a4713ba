// Stand-in for Kotlin's ByteArray.plus; hands on to kotlin-stdlib's.
package app.collections;

import kotlin.collections.ArraysKt;

public final class ByteArrays {
    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
