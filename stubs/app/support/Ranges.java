// Stand-in for kotlin.ranges' until: the ints from start to end, end excluded.
package app.support;

import app.ranges.IndexIterator;

public final class Ranges {
    private Ranges() {
    }

    public static Iterable<Integer> until(int start, int end) {
        return () -> new IndexIterator(start, end - 1);
    }
}
