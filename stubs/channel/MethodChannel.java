// Stand-in for the Flutter plugin API's method channel: a named route on the messenger.
package channel;

import dart.DartExecutor;

import engine.BinaryMessenger;

import results.MethodResult;

import x6.o_2;

/** The other channel names (x6.q_2, CacheDirStore, messaging's, app.messaging's) extend this one. */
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

    public void setMethodCallHandler(o_2 handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.invokeMethod(name, method, arguments, callback);
    }
}
