// Stand-in for the CameraX dynamic range value (encoding and bit depth).
package dynamicrange;

public enum DynamicRangeProfile {
    SDR,
    HLG_10_BIT,
    HDR10_10_BIT,
    HDR10_PLUS_10_BIT,
    DOLBY_VISION_10_BIT,
    DOLBY_VISION_8_BIT
}
