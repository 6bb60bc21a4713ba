// Stand-in for kotlin.collections' listOf(element) and buildList (createListBuilder, build).
package app.support;

import java.util.Collections;
import java.util.List;

import builders.ListBuilder;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static ListBuilder createListBuilder() {
        return new ListBuilder();
    }

    // The built list is read-only.
    public static List build(ListBuilder builder) {
        return Collections.unmodifiableList(builder);
    }
}
