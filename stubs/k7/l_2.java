// Stand-in for kotlin.collections' listOf(vararg).
package k7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    private l_2() {
    }

    public static List d(Object[] items) {
        return CollectionsKt.listOf(items);
    }
}
