// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package b0;

public final class q_2 {
    public static h8.b_2 b;

    public q_2(String name) {
    }
}
