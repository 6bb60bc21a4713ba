// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package y;

public final class t0_2 {
    public t0_2(v0_2 request, g1_2 session, Object third, Object fourth) {
    }
}
