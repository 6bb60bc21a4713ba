// Stand-in for the CameraX encoder profiles value (a copy of EncoderProfiles).
package encoder;

import java.util.Collections;
import java.util.List;

public class EncoderProfilesCompat {
    public final int defaultDurationSeconds;
    public final int recommendedFileFormat;
    public final List<? extends AudioProfileCompat> audioProfiles;
    public final List<? extends VideoProfileCompat> videoProfiles;

    protected EncoderProfilesCompat(int defaultDurationSeconds, int recommendedFileFormat,
            List<? extends AudioProfileCompat> audioProfiles, List<? extends VideoProfileCompat> videoProfiles) {
        this.defaultDurationSeconds = defaultDurationSeconds;
        this.recommendedFileFormat = recommendedFileFormat;
        this.audioProfiles = Collections.unmodifiableList(audioProfiles);
        this.videoProfiles = Collections.unmodifiableList(videoProfiles);
    }

    public static EncoderProfilesCompat create(int defaultDurationSeconds, int recommendedFileFormat,
            List<? extends AudioProfileCompat> audioProfiles, List<? extends VideoProfileCompat> videoProfiles) {
        return new EncoderProfilesCompat(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
