// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package e1;

public final class d_2 {
    public void f(i0.x_2 camera, Object context) {
    }
}
