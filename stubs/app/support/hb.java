// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package app.support;

public final class hb {
    public Object a0, b0;
}
