// Stand-in for kotlin.Pair as PasskeyUtils names it; it is tuples.Pair.
package app.tuples;

public class Pair2 extends tuples.Pair {
    public Pair2(Object first, Object second) {
        super(first, second);
    }
}
