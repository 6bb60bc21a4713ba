// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class b2_2 {
    public static void i(String prefix, String name, String suffix, Throwable cause) {
    }
}
