// Stand-in for Kotlin's Ref.ObjectRef: a value a lambda reads after its builder sets it.
package app.ref;

public final class AccountListHolder {
    public Object value;
}
