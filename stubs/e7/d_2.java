// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package e7;

public final class d_2 {
}
