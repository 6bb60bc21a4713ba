// Stand-in for an obfuscated futures class; only dead camera branches use it.
package t0;

public interface a {
    i5.a apply(Object input);
}
