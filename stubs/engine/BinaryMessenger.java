// Stand-in for the Flutter engine's binary messenger: the root of every messenger name.
package engine;

/** Channel traffic as plain objects (no codec), on the Android main thread. */
public interface BinaryMessenger {
    /** One handler per channel name; null removes it. */
    void setMethodCallHandler(String channel, channel.MethodCallHandler handler);

    /** A call from the app to Dart; callback (may be null) gets Dart's answer. */
    void invokeMethod(String channel, String method, Object arguments, results.MethodResult callback);
}
