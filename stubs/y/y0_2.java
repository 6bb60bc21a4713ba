// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package y;

public final class y0_2 {
    public Object j;
}
