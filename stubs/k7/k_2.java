// Stand-in for kotlin.collections' Iterable and List extensions as the obfuscated classes call them.
package k7;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    private k_2() {
    }

    // take(n)
    public static List A(int count, Iterable items) {
        return CollectionsKt.take(items, count);
    }

    // takeLast(n)
    public static List B(int count, List items) {
        return CollectionsKt.takeLast(items, count);
    }

    // toList
    public static List D(Iterable items) {
        return CollectionsKt.toList(items);
    }

    // toMutableSet: keeps the first of equal items, in order
    public static Set G(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }

    // toSet
    public static Set H(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    // contains
    public static boolean l(Iterable items, Object item) {
        return CollectionsKt.contains(items, item);
    }

    // firstOrNull
    public static Object p(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    // joinToString with the defaults for the arguments given as null
    public static String t(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           Function1 transform, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, prefix != null ? prefix : "",
                postfix != null ? postfix : "", -1, "...", transform);
    }

    // sortedWith
    public static List z(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
