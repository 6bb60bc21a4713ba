// Stand-in for the Flutter engine's messenger between the app and Dart (plain objects, no codec,
// Android main thread only).
package dart;

import channel.MethodCallHandler;

import java.util.HashMap;
import java.util.Map;

import results.MethodResult;

/** The one messenger object: it carries every messenger name the app uses. */
public final class DartMessenger implements messaging.BinaryMessenger, app.messaging.BinaryMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();
    private DartListener dartListener;

    @Override
    public void setMethodCallHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments, MethodResult callback) {
        DartListener listener = dartListener;
        if (listener == null) {
            // No Dart side is listening: nothing handles the call.
            if (callback != null) {
                callback.notImplemented();
            }
            return;
        }
        Object answer = listener.onCall(channel, method, arguments);
        if (callback != null) {
            callback.success(answer);
        }
    }

    /** The Dart side calls the app: runs the channel's handler on this thread (the main one). */
    public DartReply callFromDart(String channel, String method, Object arguments) {
        DartReply reply = new DartReply();
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new app.messaging.MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** Receives every call the app makes to Dart. */
    public void setDartListener(DartListener listener) {
        this.dartListener = listener;
    }
}
