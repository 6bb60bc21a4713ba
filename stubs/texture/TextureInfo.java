// Stand-in for a barcode scanner plugin's camera texture description; only a dead branch of MultiTaskRunnable uses it.
package texture;

public final class TextureInfo {
    public long textureId;
    public double width;
    public double height;
    public int naturalDeviceOrientation;
    public boolean handlesCropAndRotation;
    public int sensorOrientation;
    public int currentTorchState;
    public int numberOfCameras;
    public int cameraDirection;
}
