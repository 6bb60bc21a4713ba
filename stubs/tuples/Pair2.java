// Stand-in for Kotlin's Pair, as the autofill and scanner code name it.
package tuples;

public class Pair2 extends Pair {
    public Pair2(Object first, Object second) {
        super(first, second);
    }
}
