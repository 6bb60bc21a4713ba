// Stand-in for the Flutter plugin API's method channel: a named route on the messenger.
package channel;

import dart.DartExecutor;

import engine.BinaryMessenger;

import results.MethodResult;

/** The other channel names (messaging's, app.messaging's) extend this one. */
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Objects travel as they are here, so the codec is not used. */
    public MethodChannel(DartExecutor executor, String name, StandardMethodCodec codec) {
        this(executor.binaryMessenger, name);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.invokeMethod(name, method, arguments, callback);
    }
}
