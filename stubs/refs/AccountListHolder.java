// Stand-in for kotlin.jvm.internal.Ref.ObjectRef holding the picker's shown logins.
package refs;

public final class AccountListHolder {
    public Object accounts;
}
