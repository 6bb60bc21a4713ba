// Stand-in for the Flutter plugin API's method-call handler.
package channel;

import app.messaging.MethodCall;
import app.reply.MethodResult;

/** Takes the most derived call and result names, which the messenger builds. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
