// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public class i0_2 {
    public int a;
    public o0.j1_2 b;
}
