// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public interface k1_2 {
    void a(a2_2 request);
}
