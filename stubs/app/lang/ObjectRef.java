// Stand-in for Kotlin's Ref.ObjectRef: a value a callee fills in for its caller.
package app.lang;

public class ObjectRef {
    public Object value;
}
