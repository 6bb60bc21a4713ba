// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package b0;

public final class l1_2 {
}
