// Stand-in for kotlin.collections' mapOf(vararg pairs) and Map plus Map.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair;

public final class MapUtils {
    private MapUtils() {
    }

    // Keys keep the order given; a later pair replaces an earlier one with the same key.
    public static Map mapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map plus(Map first, Map second) {
        LinkedHashMap map = new LinkedHashMap(first);
        map.putAll(second);
        return map;
    }
}
