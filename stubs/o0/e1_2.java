// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class e1_2 {
    public static Object s, t, v;

    public int y(int fallback) {
        return fallback;
    }

    public Object a(Object key, Object fallback) {
        return fallback;
    }
}
