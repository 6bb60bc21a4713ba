// Stand-in for Kotlin's Pair, as the shared-files code names it.
package tuples;

public class ValuePair extends Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
