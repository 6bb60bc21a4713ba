// Stand-in for an obfuscated futures class; only dead camera branches use it.
package h1;

public interface j {
    Object m(i_2 completer);
}
