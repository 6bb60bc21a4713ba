// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under the name BsAutofillService uses; it is app.lang.ObjectRef.
package runtime;

public class ValueHolder extends app.lang.ObjectRef {
}
