// Stand-in for a CameraX dynamic-range profile; only the dead loader branches of TaskRunnable use it.
package camera;

public final class DynamicRangeProfile {
}
