// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class f2_2 {
    public Object h;

    public Object o(o0.c0_2 host, Object first, Object second) {
        return null;
    }
}
