// Stand-in for Kotlin's FunctionReferenceImpl: the base of a bound function reference.
package app.ref;

public class FunctionReference {
    // The reference's description (arity, receiver, owner, name, JVM signature, flags) is only
    // used by Kotlin reflection, which nothing here asks for.
    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int syntheticFlags) {
    }
}
