// Stand-in for the Flutter engine's image-decode request: the engine bridge that receives the
// decoded header's size.
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageDecodeRequest {
    public final FlutterJNI jni;

    public ImageDecodeRequest(FlutterJNI jni) {
        this.jni = jni;
    }
}
