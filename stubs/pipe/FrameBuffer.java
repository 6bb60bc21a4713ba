// Stand-in for a CameraX camera-pipeline frame buffer; only the dead camera branch of MultiTaskRunnable uses it.
package pipe;

import java.util.ArrayList;
import java.util.List;

public final class FrameBuffer {
    public final Object lock = new Object();
    public final List<Object> frames = new ArrayList<>();
    public boolean active;
    public Object latest;
    public int count;
}
