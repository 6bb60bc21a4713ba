// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package p;

public interface a {
    Object apply_2(Object input);
}
