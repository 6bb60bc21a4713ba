// Stand-in for an obfuscated futures class; only dead camera branches use it.
package app.support;

public final class q9 {
    public static i5.a a(h1.j resolver) {
        return null;
    }
}
