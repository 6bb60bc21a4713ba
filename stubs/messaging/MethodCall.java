// Stand-in for the Flutter plugin API's method call, as the autofill channel names it.
package messaging;

public class MethodCall extends channel.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
