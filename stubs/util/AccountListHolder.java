// Stand-in for kotlin.jvm.internal.Ref.ObjectRef holding an event receiver.
package util;

public final class AccountListHolder {
    public Object receiver;
}
