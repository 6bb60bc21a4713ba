// Stand-in for Kotlin's mapOf(vararg pairs): a map in the pairs' order.
package app.collections;

import app.lang.Pair2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    public static Map mapOf(Pair2[] pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
