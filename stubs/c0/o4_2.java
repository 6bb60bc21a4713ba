// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package c0;

public final class o4_2 {
    public Object a0;
}
