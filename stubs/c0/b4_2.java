// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package c0;

public final class b4_2 {
    public app.support.hb e;
}
