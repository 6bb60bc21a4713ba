// Stand-in for the CameraX camera2 capture-request config builder: the options it collects.
package a0;

import o0.CaptureOptionsBuilder;

public final class CaptureRequestBuilder {
    public final CaptureOptionsBuilder optionsBuilder = new CaptureOptionsBuilder();
}
