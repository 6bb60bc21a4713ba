// Stand-in for the CameraX audio encoder profile value, under the name PasskeyUtils uses.
package app.media;

public final class AudioProfileCompat extends encoder.AudioProfileCompat {
    public AudioProfileCompat(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
        super(codec, mediaType, bitrate, sampleRate, channels, profile);
    }
}
