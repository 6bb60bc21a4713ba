// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package i8;

public final class e0_2 {
    public Object e() {
        return null;
    }
}
