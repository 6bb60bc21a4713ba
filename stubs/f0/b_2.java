// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package f0;

public final class b_2 {
}
