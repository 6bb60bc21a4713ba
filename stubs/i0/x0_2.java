// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public interface x0_2 {
    int d();
}
