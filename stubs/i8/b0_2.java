// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package i8;

public final class b0_2 {
    public static void q(Object scope, Object context, y.t0_2 block, int start) {
    }
}
