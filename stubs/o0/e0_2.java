// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class e0_2 {
    public i5.a release() {
        return null;
    }

    public Object o() {
        return null;
    }
}
