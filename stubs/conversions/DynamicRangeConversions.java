// Stand-in for the CameraX table from camera2 dynamic range profile constants to dynamic ranges.
package conversions;

import android.hardware.camera2.params.DynamicRangeProfiles;

import dynamicrange.DynamicRangeProfile;

import java.util.HashMap;
import java.util.Map;

public final class DynamicRangeConversions {
    /**
     * Unlike CameraX, which keeps this table private and reads it only through static lookup
     * methods, this stub exposes the map itself, and any caller can change it.
     */
    public static final Map<Long, DynamicRangeProfile> PROFILE_MAP = new HashMap<>();

    static {
        PROFILE_MAP.put(DynamicRangeProfiles.STANDARD, DynamicRangeProfile.SDR);
        PROFILE_MAP.put(DynamicRangeProfiles.HLG10, DynamicRangeProfile.HLG_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.HDR10, DynamicRangeProfile.HDR10_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.HDR10_PLUS, DynamicRangeProfile.HDR10_PLUS_10_BIT);
        // The reference and OEM Dolby Vision variants, full and picture-only, are one range each.
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF, DynamicRangeProfile.DOLBY_VISION_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO, DynamicRangeProfile.DOLBY_VISION_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM, DynamicRangeProfile.DOLBY_VISION_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO, DynamicRangeProfile.DOLBY_VISION_10_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF, DynamicRangeProfile.DOLBY_VISION_8_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO, DynamicRangeProfile.DOLBY_VISION_8_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM, DynamicRangeProfile.DOLBY_VISION_8_BIT);
        PROFILE_MAP.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO, DynamicRangeProfile.DOLBY_VISION_8_BIT);
    }

    private DynamicRangeConversions() {}
}
