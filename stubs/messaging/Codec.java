// Stand-in for the Flutter plugin API's message codec (read only by branches no code builds).
package messaging;

import java.nio.ByteBuffer;

public interface Codec {
    ByteBuffer encodeError(String code, String message, Object details);
}
