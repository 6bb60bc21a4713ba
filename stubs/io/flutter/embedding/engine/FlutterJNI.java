// Stand-in for the Flutter engine's JNI bridge. No native engine runs here, so the size a decoded
// image header reports is kept on the bridge.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public int decodedWidth;
    public int decodedHeight;

    public static void reportDecodedSize(FlutterJNI jni, int width, int height) {
        jni.decodedWidth = width;
        jni.decodedHeight = height;
    }
}
