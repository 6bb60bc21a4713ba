// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package r8;

public final class b_2 {
    public void e(Object owner) {
    }
}
