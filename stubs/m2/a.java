// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package m2;

public final class a {
    public Object Y;
}
