// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class w0_2 extends Exception {
    public int W;
}
