// Stand-in for the Flutter engine's binary messenger, as MainActivity hands it to the channels.
package messaging;

public interface BinaryMessenger extends engine.BinaryMessenger {
}
