// Stand-in for the Flutter engine's texture registry; only the dead camera preview branch uses its surface producer.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    final class SurfaceProducer {
        public void setCallback(i0.a callback) {
        }

        public void setSize(int width, int height) {
        }

        public Surface getSurface() {
            return null;
        }
    }
}
