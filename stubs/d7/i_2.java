// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package d7;

public final class i_2 {
    public void h(Object value) {
    }
}
