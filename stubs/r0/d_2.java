// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package r0;

import android.content.Context;

public final class d_2 {
    public static Object a(Context context) {
        return null;
    }
}
