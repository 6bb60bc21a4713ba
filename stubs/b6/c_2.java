// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package b6;

public final class c_2 {
    public c_2(int kind, h1.i_2 completer) {
    }

    public Object h(Object input) {
        return null;
    }
}
