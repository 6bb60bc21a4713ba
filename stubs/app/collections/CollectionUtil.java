// Stand-in for kotlin.collections' listOf(vararg) and element plus Collection.
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static List listOf(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    // listOf(item) + items: the item first
    public static List plus(Object item, Collection items) {
        ArrayList result = new ArrayList(items.size() + 1);
        result.add(item);
        result.addAll(items);
        return result;
    }
}
