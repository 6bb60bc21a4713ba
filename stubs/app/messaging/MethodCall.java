// Stand-in for the Flutter plugin API's method call, as the secure-key plugin names it.
package app.messaging;

public class MethodCall extends messaging.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
