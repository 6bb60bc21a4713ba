// Stand-in for kotlin.collections' Set minus Iterable.
package k7;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class y_2 {
    private y_2() {
    }

    public static Set a(Set items, Iterable removed) {
        return SetsKt.minus(items, removed);
    }
}
