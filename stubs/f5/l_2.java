// Stand-in for an obfuscated Play services task class; only dead scanner branches use it.
package f5;

public final class l_2 {
    public static s0.e_2 a;
}
