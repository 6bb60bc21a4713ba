// Stand-in for kotlin.collections.EmptyList (W is its instance).
package k7;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    public static final List W = CollectionsKt.emptyList();

    private s_2() {
    }
}
