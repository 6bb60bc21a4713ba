// Stand-in for the Flutter engine's image decoder interface.
package engine;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FlutterImageDecoder {
    Bitmap decodeImage(ByteBuffer source, ImageDescriptor info);
}
