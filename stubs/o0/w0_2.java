// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class w0_2 {
    public void b() {
    }
}
