// Stand-in for kotlin.collections' collectionSizeOrDefault(10).
package collections;

import java.util.Collection;

public final class ListUtil {
    private ListUtil() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
