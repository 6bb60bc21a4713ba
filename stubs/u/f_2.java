// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package u;

public final class f_2 {
}
