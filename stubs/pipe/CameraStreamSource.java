// Stand-in for a CameraX camera-pipeline stream source; only the dead camera branch of MultiTaskRunnable uses it.
package pipe;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraStreamSource {
    public static final class LiveValue {
        public boolean hasValue() {
            return false;
        }

        public Object getValue() {
            return null;
        }
    }

    public final AtomicBoolean closed = new AtomicBoolean();
    public FrameBuffer buffer;
    public CameraIdFlow flow;
    public LiveValue cameraLive;
}
