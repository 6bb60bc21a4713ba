// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class g1_2 {
    public i0.d1_2 acquireLatestImage() {
        return null;
    }
}
