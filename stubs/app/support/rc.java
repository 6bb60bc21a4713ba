// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package app.support;

public final class rc {
    public static int b(int rotation) {
        return 0;
    }
}
