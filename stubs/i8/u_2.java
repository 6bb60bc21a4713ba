// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package i8;

public class u_2 {
}
