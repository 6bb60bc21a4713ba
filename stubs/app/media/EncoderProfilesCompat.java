// Stand-in for the CameraX encoder profiles value, under the name PasskeyUtils uses.
package app.media;

import java.util.List;

public final class EncoderProfilesCompat extends encoder.EncoderProfilesCompat {
    private EncoderProfilesCompat(int defaultDurationSeconds, int recommendedFileFormat,
            List<? extends encoder.AudioProfileCompat> audioProfiles,
            List<? extends encoder.VideoProfileCompat> videoProfiles) {
        super(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }

    public static EncoderProfilesCompat create(int defaultDurationSeconds, int recommendedFileFormat,
            List<? extends encoder.AudioProfileCompat> audioProfiles,
            List<? extends encoder.VideoProfileCompat> videoProfiles) {
        return new EncoderProfilesCompat(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
