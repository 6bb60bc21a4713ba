// Stand-in for the Flutter engine's image decoder interface.
package q6;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface a {
    Bitmap a(ByteBuffer source, e_2 info);
}
