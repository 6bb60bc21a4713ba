// Stand-in for Kotlin's Pair; the other pair names (Pair2, ValuePair, ...) extend it, so maps can
// be built from any of them.
package tuples;

public class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
