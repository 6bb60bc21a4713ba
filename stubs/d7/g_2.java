// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package d7;

public final class g_2 {
    public Object a() {
        return null;
    }
}
