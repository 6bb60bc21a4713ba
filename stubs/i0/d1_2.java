// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

import android.media.Image;

public interface d1_2 {
    x0_2 g();

    Image p();

    void close();
}
