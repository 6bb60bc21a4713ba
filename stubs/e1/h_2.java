// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package e1;

public final class h_2 {
    public static Object b;
}
