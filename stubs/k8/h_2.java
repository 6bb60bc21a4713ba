// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package k8;

public final class h_2 {
    public void m(Object element) {
    }
}
