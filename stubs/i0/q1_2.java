// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

import android.view.OrientationEventListener;
import java.util.Map;

public final class q1_2 {
    public Object a;
    public OrientationEventListener b;
    public Map c;
    public int d;
}
