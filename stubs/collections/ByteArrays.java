// Stand-in for kotlin.collections' array helpers.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] plus(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    // listOfNotNull(vararg): null items are left out
    public static List toList(Object[] items) {
        return ArraysKt.filterNotNull(items);
    }
}
