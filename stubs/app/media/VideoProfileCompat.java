// Stand-in for the CameraX video encoder profile value, under the name PasskeyUtils uses.
package app.media;

public final class VideoProfileCompat extends encoder.VideoProfileCompat {
    public VideoProfileCompat(int codec, String mediaType, int bitrate, int frameRate, int width, int height,
            int profile, int bitDepth, int chromaSubsampling, int hdrFormat) {
        super(codec, mediaType, bitrate, frameRate, width, height, profile, bitDepth, chromaSubsampling, hdrFormat);
    }
}
