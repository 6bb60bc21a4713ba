// Stand-in for the Flutter plugin API's method channel, as the secure-key plugin names it.
package app.messaging;

public class MethodChannel extends channel.MethodChannel {
    public MethodChannel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
