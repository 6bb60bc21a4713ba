// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class a {
    public a(int kind, Object target) {
    }
}
