// Stand-in for kotlin.ranges.IntProgressionIterator (hasNext is read as a field).
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IndexIterator extends IntIterator {
    private final int last;
    public boolean hasNext;
    private int next;

    // first..last, step 1
    public IndexIterator(int first, int last) {
        this.last = last;
        this.hasNext = first <= last;
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            hasNext = false;
        } else {
            next++;
        }
        return value;
    }
}
