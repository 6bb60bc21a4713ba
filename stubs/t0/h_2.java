// Stand-in for an obfuscated futures class; only dead camera branches use it.
package t0;

public final class h_2 {
    public static i5.a Y;
}
