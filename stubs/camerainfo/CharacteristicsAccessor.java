// Stand-in for the CameraX camera-characteristics reader.
package camerainfo;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsAccessor {
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}
