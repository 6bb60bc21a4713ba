// Stand-in for the Flutter engine's Dart executor: it owns the one messenger.
package dart;

public final class DartExecutor {
    public final DartMessenger binaryMessenger = new DartMessenger();
}
