// Stand-in for a CameraX camera-characteristics wrapper; only SharedIntentCompat's camera helpers take it.
package camera;

// An interface, so SharedIntentCompat can cast it to CharacteristicsAccessor.
public interface CameraCharacteristicsHolder {
}
