// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package app.support;

public final class z9 {
    public static boolean f() {
        return false;
    }
}
