// Stand-in for the CameraX dynamic-ranges view over the camera2 DynamicRangeProfiles (API 33+).
package ranges;

import android.hardware.camera2.params.DynamicRangeProfiles;

public final class DynamicRangeProfilesWrapper {
    /** The camera's profiles; null when it reports none, so only the standard range is offered. */
    public final DynamicRangeProfiles profiles;

    public DynamicRangeProfilesWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
