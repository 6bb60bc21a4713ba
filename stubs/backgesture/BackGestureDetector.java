// Stand-in for the Flutter embedding's back-gesture channel handler. Dart sends this host nothing
// it acts on, so every call is answered as not implemented.
package backgesture;

import app.messaging.MethodCall;
import app.reply.MethodResult;

import channel.MethodCallHandler;

public final class BackGestureDetector implements MethodCallHandler {
    // Only kind 0, the back-gesture handler, is built.
    public BackGestureDetector(int kind) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        result.notImplemented();
    }
}
