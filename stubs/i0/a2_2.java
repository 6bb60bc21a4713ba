// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

public final class a2_2 {
    public Size b;

    public void a(Surface surface, Executor executor, i6.j listener) {
    }
}
