// Stand-in for an obfuscated Kotlin coroutine-context element; only a dead branch uses it.
package n7;

public interface e_2 {
}
