// Stand-in for the Flutter engine's raw message sender (read only by branches no code builds).
package messaging;

import java.nio.ByteBuffer;

public interface MessageSender {
    void send(String channel, ByteBuffer message);
}
