// Stand-in for the Flutter engine's image-decode request: the engine bridge that receives the
// decoded header's size.
package n6;

import io.flutter.embedding.engine.FlutterJNI;

public final class k_2 {
    public final FlutterJNI a;

    public k_2(FlutterJNI jni) {
        this.a = jni;
    }
}
