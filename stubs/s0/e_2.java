// Stand-in for an obfuscated Play services task executor; only dead scanner branches use it.
package s0;

public final class e_2 {
}
