// Stand-in for the Flutter engine's binary messenger, as the plugin binding gives it.
package app.messaging;

public interface BinaryMessenger extends engine.BinaryMessenger {
}
