// Stand-in for the Dart side of the Flutter engine: what a test or Start answers the app's calls with.
package dart;

public interface DartListener {
    /** The value returned is the success answer to the app's call. */
    Object onCall(String channel, String method, Object arguments);
}
