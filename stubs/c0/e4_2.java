// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package c0;

public final class e4_2 {
    public i8.m1_2 b;
}
