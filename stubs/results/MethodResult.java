// Stand-in for the Flutter plugin API's method result: one answer per call.
package results;

public interface MethodResult {
    // Read only by a branch no code builds (MultiTaskRunnable 6); no reply wraps another here.
    Object delegate = null;

    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
