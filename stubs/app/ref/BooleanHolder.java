// Stand-in for Kotlin's Ref.BooleanRef: a flag a lambda sets and its builder reads afterwards.
package app.ref;

public final class BooleanHolder {
    public boolean value;
}
