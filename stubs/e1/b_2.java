// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package e1;

public final class b_2 {
    public o0.b0_2 f() {
        return null;
    }
}
