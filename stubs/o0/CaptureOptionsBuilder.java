// Stand-in for the CameraX mutable capture options that CompatHelper.applyHdrPlusCaptureMode writes.
package o0;

public class CaptureOptionsBuilder extends CameraOptions {
    public void setOption(OptionKey key, Object value) {
        options.put(key, value);
    }
}
