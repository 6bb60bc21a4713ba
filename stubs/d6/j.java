// Stand-in for the Flutter plugin API's method result under its obfuscated name.
package d6;

/** a() is notImplemented, b(...) error, c(value) success. */
public interface j extends app.reply.MethodResult {
    // Read only by a branch no code builds (DispatchRunnable 1); no reply wraps another here.
    Object b = null;

    default void a() {
        notImplemented();
    }

    default void b(String code, String message, Object details) {
        error(code, message, details);
    }

    default void c(Object value) {
        success(value);
    }
}
