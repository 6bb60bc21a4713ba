// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package u;

public final class g_2 {
    public Listeners b;

    public interface Listeners {
        void d(f_2 listener);
    }
}
