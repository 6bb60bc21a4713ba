// Stand-in for kotlin.collections' setOf(vararg): an ordered set.
package k7;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class i_2 {
    private i_2() {
    }

    public static Set n(Object[] items) {
        return SetsKt.setOf(items);
    }
}
