// Stand-in for a Kotlin class reference (KClass) under its obfuscated name: names the type of the
// values a window-layout listener receives; nothing reads it.
package y7;

public class d_2 {
}
