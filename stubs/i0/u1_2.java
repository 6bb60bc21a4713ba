// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class u1_2 {
    public x0_2 a0;
    public d1_2 X;

    public void close() {
    }
}
