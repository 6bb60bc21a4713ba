// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package b0;

public final class a0_2 {
    public Object c;
    public boolean d;

    public f0.b_2 c(l_2 config, q_2 name) {
        return null;
    }
}
