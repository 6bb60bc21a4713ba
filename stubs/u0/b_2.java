// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package u0;

public class b_2 {
    public o0.v_2 a;
}
