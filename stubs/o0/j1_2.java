// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class j1_2 {
    public void r(Object key, Object value) {
    }
}
