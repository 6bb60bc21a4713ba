// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package r8;

public final class a {
}
