// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class h1_2 {
    public Object W;
    public int Y;

    public void d(o0.g1_2 reader) {
    }
}
