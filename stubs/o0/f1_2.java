// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public interface f1_2 {
    void d(g1_2 reader);
}
