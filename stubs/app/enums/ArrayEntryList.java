// Stand-in for Kotlin's array-backed enum entries list: kotlin-stdlib's enumEntries does the work.
package app.enums;

import java.util.AbstractList;
import java.util.List;

public final class ArrayEntryList<E extends Enum<E>> extends AbstractList<E> implements EntryList<E> {
    private final List<E> entries;

    public ArrayEntryList(E[] values) {
        this.entries = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
