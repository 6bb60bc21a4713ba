// Stand-in for the Flutter engine's surface producer; only the dead camera preview branch uses it.
package io.flutter.view;

import android.view.Surface;

public final class TextureRegistry$SurfaceProducer {
    public void setCallback(i0.a callback) {
    }

    public void setSize(int width, int height) {
    }

    public Surface getSurface() {
        return null;
    }
}
