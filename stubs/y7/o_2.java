// Stand-in for Kotlin's Ref.ObjectRef under its obfuscated name: W is the shared value.
package y7;

public final class o_2 {
    public Object W;
}
