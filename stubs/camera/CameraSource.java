// Stand-in for a CameraX camera-pipeline source; only the dead camera branch of MultiTaskRunnable uses it.
package camera;

import android.os.HandlerThread;
import java.util.concurrent.Executor;
import pipe.CameraStreamSource;

public final class CameraSource {
    public CameraStreamSource streamSource;
    public HandlerThread thread;
    public Executor executor;
}
