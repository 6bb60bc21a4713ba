// Stand-in for the CameraX default dynamic ranges: a camera without profiles has the standard range only.
package ranges;

import handles.TaggedHandle;

public final class DynamicRangeDefaults {
    public static final TaggedHandle DEFAULT = new TaggedHandle(15, new DynamicRangeProfilesWrapper(null));

    private DynamicRangeDefaults() {}
}
