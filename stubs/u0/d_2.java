// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package u0;

public final class d_2 {
    public Object a, b;
}
