// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package c0;

public final class c4 {
    public c4(d_2 event) {
    }
}
